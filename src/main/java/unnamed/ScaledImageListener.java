/*
 * Image listener that shrinks a SimpleDraweeView so the loaded image's longer side fits within
 * size dp, keeping its proportions and never enlarging it.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.utils.Utils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ScaledImageListener extends BaseControllerListener {
    final int size;
    final SimpleDraweeView view;

    public ScaledImageListener(int size, SimpleDraweeView view) {
        this.size = size;
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (imageInfo != null) {
            int width = ((ImageInfo) imageInfo).getWidth();
            int height = ((ImageInfo) imageInfo).getHeight();
            // The scale is the longer side divided by the limit in pixels: a 1200x800 image with a
            // 300 px limit gives 4.0, so the view becomes 300x200.
            float scale = Math.max(width, height) * 1.0f
                    / Utils.dp2px(WelvonixApplication.getContext(), size);
            // Clamping to 1 keeps small images at their own pixel size instead of stretching them
            // up to the limit.
            if (scale < 1.0f) {
                scale = 1.0f;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (width / scale);
            params.height = (int) (height / scale);
            // The params object is changed in place, so requestLayout is what applies the new
            // size.
            view.requestLayout();
        }
    }
}
