/*
 * Displays a single banner image and routes taps on it to the banner's action. newInstance stores
 * the banner as JSON in the fragment arguments, and onCreateView decodes it back into bannerInfo
 * before loading the image. The click listener reaches onBannerClick through the static entry
 * point.
 */
package co.welvonix.welvonix.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.bean.BannerInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import unnamed.BannerClickListener;

public class BannerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        // The banner arrives as a JSON string from the arguments, so the fragment must have been
        // created through newInstance.
        bannerInfo = decodeJson(BannerInfo.class,this.getArguments().getString("banner"));
        SimpleDraweeView imageView = (SimpleDraweeView)rootView.findViewById(R.id.image);
        BitmapUtils.displayBannerImage(imageView,bannerInfo.banner_pic + "/CenterSquareW800");
        imageView.setOnClickListener(BannerClickListener.create(this));
        return rootView;
    }

    private BannerInfo bannerInfo;

    public static BannerFragment newInstance(BannerInfo bannerInfo) {
        Gson gson = new Gson();
        String jsonString  = gson.toJson(bannerInfo);

        Bundle args = new Bundle();
        args.putString("banner",jsonString);
        BannerFragment frag = new BannerFragment();
        frag.setArguments(args);
        return frag;
    }

    private void onBannerClick(View view) {

        // Banners without a json action do nothing. The URL check only adds an analytics event
        // before the normal handling.
        if (bannerInfo.json == null) return;
        String url = bannerInfo.json.web_url;
        if (url != null && url.contains("website_activity/water_machine")) {
            Utils.reportEventToUmeng("精选页_喵主子不爱喝水点击量");
        }

        Utils.handleJson(mActivity,bannerInfo.json,bannerInfo.type,false);
    }

    // Entry point for the banner click listener
    public static void onBannerClicked(BannerFragment fragment, View view) {
        fragment.onBannerClick(view);
    }
}
