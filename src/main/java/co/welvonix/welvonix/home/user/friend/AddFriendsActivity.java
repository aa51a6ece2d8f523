/*
 * Builds the add-friends screen: four entry rows get click listeners that hand off to other flows,
 * and a section of recommended users is filled in asynchronously. onCreate finds the views, wires
 * the listeners, creates the empty recommendUsers list and then sends a GET to "recommenduser".
 * The response handler receives this activity and the current user's info. It reaches back through
 * the static accessors for the list, the header text and the container, and calls
 * buildRecommendView to turn each user into a row. createRecommendView only builds and returns a
 * row; whoever calls it decides where the row goes.
 */
package co.welvonix.welvonix.home.user.friend;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedList;

import unnamed.AddFriendsPhonebookClickListener;
import unnamed.AddFriendsProfileClickListener;
import unnamed.AddFriendsResponseHandler;
import unnamed.AddFriendsScanQrcodeClickListener;
import unnamed.AddFriendsSearchClickListener;
import unnamed.AddFriendsSettingsDialogListener;
import unnamed.AddFriendsWeiboClickListener;

public class AddFriendsActivity extends BaseActivity {

    private LinearLayout recommendLayout, weiboLayout, phonebookLayout,
            searchLayout, scanLayout;
    private TextView recommendText;

    private LinkedList<NewUser> recommendUsers;
    /**
     * Created once when the activity is constructed, with this activity passed in, so every caller
     * of getDialogClickListener gets the same instance.
     */
    private WelvonixDialogClickListener dialogClickListener = new AddFriendsSettingsDialogListener(
            this);

    // Accessors used by the listeners and response handlers in the unnamed package.
    public static View buildRecommendView(AddFriendsActivity activity, NewUser user) {
        return activity.createRecommendView(user);
    }

    public static WelvonixDialogClickListener getDialogClickListener(AddFriendsActivity activity) {
        return activity.dialogClickListener;
    }

    public static LinkedList<NewUser> getRecommendUsers(AddFriendsActivity activity) {
        return activity.recommendUsers;
    }

    public static TextView getRecommendText(AddFriendsActivity activity) {
        return activity.recommendText;
    }

    public static LinearLayout getRecommendLayout(AddFriendsActivity activity) {
        return activity.recommendLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        setActionBarTitle(R.string.friend);

        recommendLayout = (LinearLayout) findViewById(R.id.layout_recommend);
        weiboLayout = (LinearLayout) findViewById(R.id.layout_weibo);
        phonebookLayout = (LinearLayout) findViewById(R.id.layout_phonebook);
        searchLayout = (LinearLayout) findViewById(R.id.layout_search);
        scanLayout = (LinearLayout) findViewById(R.id.layout_scan);
        recommendText = (TextView) findViewById(R.id.text_recommend);

        scanLayout.setOnClickListener(new AddFriendsScanQrcodeClickListener(this));
        weiboLayout.setOnClickListener(new AddFriendsWeiboClickListener(this));
        phonebookLayout.setOnClickListener(new AddFriendsPhonebookClickListener(this));
        searchLayout.setOnClickListener(new AddFriendsSearchClickListener(this));
        // The list is created just before the request is sent, so it is already non-null by the
        // time the response handler can reach it through getRecommendUsers.
        recommendUsers = new LinkedList<>();
        loadRecommendUsers();
    }

    private void loadRecommendUsers() {
        // The current user's info is read when the request is made and handed to the handler
        // together with the activity; the request itself carries no parameters (null).
        NewUser myInfo = getMyInfo();
        WelvonixHttpClient.get(mActivity, "recommenduser", null,
                new AddFriendsResponseHandler(this, myInfo));
    }

    private View createRecommendView(NewUser recommendUser) {
        // Inflating against recommendLayout gives the row the right layout params, but
        // attachToRoot is false, so the row is not added anywhere until the caller adds it.
        View layout = mActivity.getLayoutInflater().inflate(R.layout.list_recommend_friend,
                recommendLayout, false);

        SimpleDraweeView avatarView = (SimpleDraweeView) layout.findViewById(R.id.person_avatar);
        ImageView genderImage = (ImageView) layout.findViewById(R.id.image_gender);
        ImageView followImage = (ImageView) layout.findViewById(R.id.image_follow);
        ImageView menggeImage = (ImageView) layout.findViewById(R.id.image_mengge);
        EmojiconTextView nameText = (EmojiconTextView) layout.findViewById(R.id.text_name);
        TextView expText = (TextView) layout.findViewById(R.id.text_exp);
        RelativeLayout mainLayout = (RelativeLayout) layout.findViewById(R.id.main_layout);

        // The last argument differs per screen: 10 here, 11 in the phonebook list and 12 in the
        // Weibo list. It is passed straight through to setFollowLayout.
        WelvonixViewUtil.getInstance().setFollowLayout(mActivity, followImage, recommendUser, 10);
        // A click anywhere on the main row opens the profile of this particular user, who is
        // captured in the listener.
        mainLayout.setOnClickListener(new AddFriendsProfileClickListener(this, recommendUser));
        genderImage.setImageResource(Utils.getGenderImage(recommendUser.gender));
        WelvonixViewUtil.getInstance().setExpLayout(recommendUser.level, menggeImage);
        // The 140 dp cap is converted to pixels for the current screen density, so long names are
        // bounded at the same physical width on every device.
        nameText.setMaxWidth(Utils.dp2px(context, 140.0F));
        nameText.setText(recommendUser.name);
        // The label and the exp value are joined directly, with no separator added here. For exp
        // 120 the text is the exp_2 string immediately followed by "120".
        expText.setText(getResources().getString(R.string.exp_2) + recommendUser.exp);
        // A fixed size suffix is appended to the user's base picture address to request a 90 by 90
        // center-cropped square.
        avatarView.setImageURI(Uri.parse(recommendUser.pic + "/CenterSquare90x90"));
        return layout;
    }
}
