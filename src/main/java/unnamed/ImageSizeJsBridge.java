/*
 * Receives an image's natural pixel size from page JavaScript, logs it, and sets the fragment's
 * radar scale to screen width over image width; for example, 1080 / 540 gives 2.0.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

public class ImageSizeJsBridge {
    final NewPetRadarDetailFragment fragment;

    public ImageSizeJsBridge(NewPetRadarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void getNaturalSize(int width, int height) {
        WelvonixLog.d("image size", "width: " + width + " height: " + height);
        NewPetRadarDetailFragment.setRadarScale(fragment, ((float) Utils.getScreenWidth(fragment.mActivity)) / ((float) width));
    }
}
