/*
 * Image listener that, once the final image is known, sets a SimpleDraweeView's width to the
 * screen width minus 30 dp on each side and derives its height from the image's proportions.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.widget.RelativeLayout;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.utils.Utils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class FullWidthImageListener extends BaseControllerListener {
    final SimpleDraweeView view;

    public FullWidthImageListener(SimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (imageInfo != null) {
            // The 30 dp margin is taken off twice; on a 1080 px screen at 3x density, that is 1080
            // - 90 * 2 = 900 px.
            int width = Utils.getScreenWidth(WelvonixApplication.getContext())
                    - Utils.dp2px(WelvonixApplication.getContext(), 30) * 2;
            int imageWidth = width;
            // Multiplying before dividing keeps integer precision: a 400x300 image at 900 px wide
            // gives 900 * 300 / 400 = 675 px.
            int imageHeight = imageWidth * ((ImageInfo) imageInfo).getHeight() / ((ImageInfo) imageInfo).getWidth();
            // The cast requires the view's parent to use RelativeLayout params; any other kind
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            view.setLayoutParams(params);
        }
    }
}
