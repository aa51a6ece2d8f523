/*
 * Resizes a loaded radar image to the screen width less a 30dp margin on each side, keeping the
 * bitmap's aspect ratio; the other load callbacks do nothing.
 */
package co.welvonix.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PetRadarLoadListener implements ImageLoadingListener {
    private Context context;

    public PetRadarLoadListener(Context context) {
        this.context = context;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
        int width = Utils.getScreenWidth(context) - Utils.dp2px(context, 30.0F) * 2;
        // Multiplying before dividing keeps integer precision: for a 900-pixel target width, a
        // 600x400 bitmap gets height 400*900/600 = 600. A bitmap of zero width would throw here.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
