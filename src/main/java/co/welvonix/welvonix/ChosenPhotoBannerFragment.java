/*
 * Shows one banner image. newInstance stores the banner info as Gson JSON in the arguments bundle
 * under "banner", and onCreateView decodes it back. The image is sized to full screen width at the
 * banner's aspect ratio. A tap passes the banner's JSON payload and type to Utils.handleJson.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.welvonix.httpmodule.ChosenPhotoBannerInfo;
import co.welvonix.httpmodule.JsonInfo;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ChosenPhotoBannerFragment extends BaseFragment {
  private ChosenPhotoBannerInfo info;
  private DisplayImageOptions options;

  /**
   * Keeping the info in arguments, not in a field, lets it survive the fragment being recreated by
   * its FragmentManager.
   */
  public static ChosenPhotoBannerFragment newInstance(ChosenPhotoBannerInfo info) {
    ChosenPhotoBannerFragment fragment = new ChosenPhotoBannerFragment();
    Gson gson = new Gson();
    String str = gson.toJson(info);
    Bundle data = new Bundle();
    data.putString("banner", str);
    fragment.setArguments(data);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.chosen_banner_view, container, false);
    info = decodeJson(ChosenPhotoBannerInfo.class, getArguments().getString("banner"));
    // post_head is the image shown while loading, for an empty URI and on failure.
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.post_head)
        .showImageForEmptyUri(R.drawable.post_head)
        .showImageOnFail(R.drawable.post_head)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();

    ImageView banner = (ImageView) view.findViewById(R.id.banner_image);
    int w = Utils.getScreenWidth(context);
    // Height comes from width divided by aspect_ratio. For example, a 1080-pixel width and a ratio
    // of 2.0 give a height of 540.
    int h = (int) (w / info.aspect_ratio);
    banner.getLayoutParams().width = w;
    banner.getLayoutParams().height = h;
    banner.requestLayout();
    imageLoader.displayImage(info.banner_pic + "/CenterSquareW800", banner, options);
    JsonInfo json = info.json;
    // The click payload is captured once, when the view is created.
    banner.setOnClickListener(v -> handleBannerJson(json, v));
    return view;
  }

  private void handleBannerJson(JsonInfo json, View view) {
    Utils.handleJson(mActivity, json, info.type, false);
  }
}
