/*
 * Shows one square banner image and passes taps to BannerClickListener. newInstance stores the
 * SquareBannerInfo as a Gson JSON string under "banner" in the fragment's arguments. onCreateView
 * decodes it back, loads the picture through the image loader with a default placeholder, and
 * gives the banner's json field to the click listener.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.welvonix.httpmodule.JsonInfo;
import co.welvonix.httpmodule.SquareBannerInfo;
import co.welvonix.utils.BaseFragment;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import unnamed.BannerClickListener;

public class SquareBannerFragment extends BaseFragment {

    private SquareBannerInfo bannerInfo;
    private DisplayImageOptions displayOptions;

    // Accessor used by the click listener class.
    public static SquareBannerInfo getBannerInfo(SquareBannerFragment fragment) {
        return fragment.bannerInfo;
    }

    public static SquareBannerFragment newInstance(SquareBannerInfo bannerInfo) {
        SquareBannerFragment fragment = new SquareBannerFragment();
        Gson gson = new Gson();
        // The info travels through the argument Bundle as a string, and the arguments stay with
        // the fragment when it is recreated.
        String json = gson.toJson(bannerInfo);
        Bundle arguments = new Bundle();
        arguments.putString("banner", json);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square_banner,
                container, false);
        Bundle arguments = getArguments();
        // The fragment must be built by newInstance; without the "banner" argument there is
        // nothing to decode.
        bannerInfo = decodeJson(SquareBannerInfo.class, arguments.getString("banner"));
        
        // The same default drawable is shown while loading, for an empty URL and on failure;
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_square_banner)
                .showImageForEmptyUri(R.drawable.default_square_banner)
                .showImageOnFail(R.drawable.default_square_banner)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageView banner = (ImageView) view.findViewById(R.id.image);
        // The suffix is appended to banner_pic as it stands, with no check on the stored URL.
        String url = bannerInfo.banner_pic + "/CenterSquareW800";
        imageLoader.displayImage(url,
                banner, displayOptions);

        JsonInfo json = bannerInfo.json;
        banner.setOnClickListener(new BannerClickListener(this, json));

        return view;
    }
}
