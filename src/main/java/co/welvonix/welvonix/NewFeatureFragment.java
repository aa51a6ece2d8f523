/*
 * Renders one page of the feature introduction and picks its images by the position stored in its
 * arguments. The second page shows a share option only when a stored user with a token exists; in
 * that case it sets loginState to 1 and wires the check image to a click listener. enterAppAction,
 * called by the hosting activity, marks the first launch as done and records the app version. It
 * then either starts a Weibo share or opens the next screen and finishes the activity.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import unnamed.NewFeatureCheckClickListener;
import unnamed.NewFeatureShareHandler;

public class NewFeatureFragment extends BaseFragment {
    private int position;

    private ImageView featureImage;
    private ImageView featureTextImage;
    private ImageView featurePointImage;

    private LinearLayout shareLayout;
    private ImageView checkImage;

    /**
     * 0 means no share option; 1 is set only on the second page for a user with a token, and it
     * makes enterAppAction share instead of leaving.
     */
    private int loginState;

    public static int getLoginState(NewFeatureFragment fragment) {
        return fragment.loginState;
    }

    public static int setLoginState(NewFeatureFragment fragment, int loginState) {
        fragment.loginState = loginState;
        return fragment.loginState;
    }

    public static ImageView getCheckImage(NewFeatureFragment fragment) {
        return fragment.checkImage;
    }

    /**
     * The position goes into the arguments as well as the field because arguments survive fragment
     * recreation, and onCreateView reads the value from there.
     */
    public static NewFeatureFragment newInstance(int position) {
        NewFeatureFragment fragment = new NewFeatureFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.position = position;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_feature, container, false);
        featureImage = (ImageView) view.findViewById(R.id.image_new_feature);
        featureTextImage = (ImageView) view.findViewById(R.id.image_new_feature_text);
        featurePointImage = (ImageView) view.findViewById(R.id.image_new_feature_point);
        shareLayout = (LinearLayout) view.findViewById(R.id.layout_share);
        checkImage = (ImageView) view.findViewById(R.id.image_check);
        // Reset on each view creation, so a rebuilt page has no share state until
        // showSecondFeature decides again.
        loginState = 0;
        Bundle args = getArguments();
        position = args.getInt("position");
        // Positions other than 0 and 1 keep the layout's default images.
        switch (position) {
            case 0:
                showFirstFeature();
                break;
            case 1:
                showSecondFeature();
                break;
            default:
                break;
        }
        return view;
    }

    private void showFirstFeature() {
        featureImage.setImageResource(R.drawable.new_feature_image_1);
        featureTextImage.setImageResource(R.drawable.new_feature_text_1);
        featurePointImage.setImageResource(R.drawable.new_feature_point_1);
        shareLayout.setVisibility(View.INVISIBLE);
    }

    private void showSecondFeature() {
        featureImage.setImageResource(R.drawable.new_feature_image_2);
        featureTextImage.setImageResource(R.drawable.new_feature_text_2);
        featurePointImage.setImageResource(R.drawable.new_feature_point_2);
        NewUser myInfo = getMyInfo();
        // A missing user, a null token or an empty token hides the share layout and leaves
        // loginState at 0.
        if (myInfo == null|| myInfo.token == null ||TextUtils.isEmpty(myInfo.token)) {
            shareLayout.setVisibility(View.INVISIBLE);
        } else {
            loginState = 1;
            shareLayout.setVisibility(View.VISIBLE);
            checkImage.setOnClickListener(new NewFeatureCheckClickListener(this));
        }
    }

    private void shareWeibo() {
        ShareUtil.getInstance(context).shareWeiboNewFeature(mActivity, new NewFeatureShareHandler(this));
    }

    public void enterAppAction() {
        // The first-login flag and the current version code are written before any navigation, so
        // both branches below record that the introduction was seen.
        SharedPreferences sharedPreferences = context.getSharedPreferences("firstlogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstLogin", false);
        editor.putInt("version", Utils.getVersionCode(context));
        editor.apply();
        // The share path does not finish the activity here; the share handler is given this
        // fragment instead.
        if (loginState == 1) {
            shareWeibo();
        } else {
            // Without a stored user, or with an empty uid, the login screen opens; otherwise the
            // main page opens, and the activity is finished in both cases.
            if (getMyInfo() == null || Utils.isStringNull(getMyInfo().uid)) {
                ActivityUtils.startMainActivity(mActivity);
            } else {
                ActivityUtils.startMainPageActivity(mActivity);
            }
            mActivity.finish();
        }
    }

}
