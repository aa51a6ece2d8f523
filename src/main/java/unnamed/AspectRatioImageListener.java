/*
 * Image listener that sets a SimpleDraweeView's aspect ratio to the loaded image's proportions
 * once the final image is set.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class AspectRatioImageListener extends BaseControllerListener {
    final SimpleDraweeView view;

    public AspectRatioImageListener(SimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // With null info no size is known, so the view keeps its current ratio.
        if (imageInfo != null) {
            int width = ((ImageInfo) imageInfo).getWidth();
            int height = ((ImageInfo) imageInfo).getHeight();
            // The 1.0f factor forces floating-point division: an 800x600 image gives 1.333 instead
            // of the integer 1.
            this.view.setAspectRatio(1.0f * width / height);
        }
    }
}
