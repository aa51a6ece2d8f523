/*
 * Image listener that scales a SimpleDraweeView by a fixed ratio once the final image is known,
 * then places it in a RelativeLayout: it is centred on the screen width and offset by the
 * RadarLink button position, scaled by the same ratio.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.utils.Utils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class RadarLinkImageListener extends BaseControllerListener {
    final float ratio;
    final SimpleDraweeView view;
    final RadarLink link;

    public RadarLinkImageListener(float ratio, SimpleDraweeView view, RadarLink link) {
        this.ratio = ratio;
        this.view = view;
        this.link = link;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (imageInfo != null) {
            int width = Utils.getScreenWidth(WelvonixApplication.getContext());
            // Width and height are scaled by the same ratio and truncated, so a 200x100 image at
            // ratio 1.5 becomes 300x150.
            int imageWidth = (int) (((ImageInfo) imageInfo).getWidth() * ratio);
            int imageHeight = (int) (((ImageInfo) imageInfo).getHeight() * ratio);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            // The button coordinates are scaled by the image's ratio so the offsets stay in step
            // with the scaled image.
            int topMargin = (int) (link.btn_position_y * ratio);
            // The centring term uses integer division before the float offset is added: a 1080 px
            // screen, a 300 px image and btn_position_x 40 at ratio 1.5 give 390 + 60 = 450.
            int leftMargin = (int) ((width - imageWidth) / 2 + link.btn_position_x * ratio);
            // The right and bottom margins are set to zero, replacing any set earlier.
            params.setMargins(leftMargin, topMargin, 0, 0);
            view.setLayoutParams(params);
        }
    }
}
