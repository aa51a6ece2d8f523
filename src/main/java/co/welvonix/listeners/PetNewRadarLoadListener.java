/*
 * Sizes and positions a radar button image after it loads, scaling it from a layout designed for
 * designWidth pixels to the current screen width.
 */
package co.welvonix.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PetNewRadarLoadListener implements ImageLoadingListener {
    private Context context;
    private int designWidth;
    private RadarLink radar;

    public PetNewRadarLoadListener(Context context, int designWidth, RadarLink radar) {
        this.context = context;
        this.designWidth = designWidth;
        this.radar = radar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
        int windowWidth = Utils.getScreenWidth(context);
        // Example: a 1080-pixel screen and a designWidth of 750 give a ratio of 1.44, so a 100x50
        // bitmap becomes 144x72; designWidth must be non-zero.
        double ratio = (windowWidth * 1.0) / designWidth;
        int newWidth = (int) (bitmap.getWidth() * ratio);
        int newHeight = (int) (bitmap.getHeight() * ratio);
        // The view must sit in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        int topMargin = (int) (radar.btn_position_y*ratio);
        // The design x offset is scaled, then shifted right by half the width left beside the
        // image using integer division: with the example above and btn_position_x 10, this gives
        // 14.4 + 468, truncated to 482.
        int leftMargin = (int) (ratio*radar.btn_position_x + (windowWidth - newWidth)/2);
        layoutParams.setMargins(leftMargin, topMargin, 0 ,0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
