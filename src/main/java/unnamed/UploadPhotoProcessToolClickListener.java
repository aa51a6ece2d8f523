/*
 * Routes clicks on the photo process tool bar by view id. The three tool layouts switch the
 * fragment's tab (blur 0, brush 1, sticker 2), and the brush options undo or clear through the
 * brush util. The three blur options set the blur type and restyle all options so that only the
 * chosen one shows its active icon and white text. Ids not listed are ignored. The tab numbers and
 * blur types set here are the values UploadPhotoProcessTouchListener reads to pick a touch
 * handler.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.UploadPhotoProcessFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoProcessToolClickListener implements View.OnClickListener {
    final UploadPhotoProcessFragment fragment;

    public UploadPhotoProcessToolClickListener(UploadPhotoProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Views are matched by resource id, so one listener instance can serve every tool and
        // option view.
        switch (view.getId()) {
            // Tab numbers do not follow the order of the cases: sticker is 2, blur 0 and brush 1,
            // matching the tab values the touch listener checks.
            case R.id.layout_stiker:
                UploadPhotoProcessFragment.switchTab(fragment, 2);
                break;
            case R.id.layout_blur:
                UploadPhotoProcessFragment.switchTab(fragment, 0);
                break;
            case R.id.layout_brush:
                UploadPhotoProcessFragment.switchTab(fragment, 1);
                break;
            // Undo and clear act on the brush util directly and leave the current tab unchanged.
            case R.id.layout_option_brush_undo:
                UploadPhotoProcessFragment.getBrushUtil(fragment).undo();
                break;
            case R.id.layout_option_brush_clear:
                UploadPhotoProcessFragment.getBrushUtil(fragment).clear();
                break;
            // Each blur option repaints all three icons and texts, not only the chosen one, so
            // whichever option was active before is reset.
            case R.id.layout_option_blur_close:
                UploadPhotoProcessFragment.getBlurCloseIcon(fragment).setImageResource(R.drawable.photo_blur_close_active);
                UploadPhotoProcessFragment.getBlurLinearIcon(fragment).setImageResource(R.drawable.photo_blur_line_normal);
                UploadPhotoProcessFragment.getBlurRoundIcon(fragment).setImageResource(R.drawable.photo_blur_round_normal);
                UploadPhotoProcessFragment.getBlurCloseText(fragment).setTextColor(fragment.getResources().getColor(android.R.color.white));
                UploadPhotoProcessFragment.getBlurLinearText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));
                UploadPhotoProcessFragment.getBlurRoundText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));

                // Type 0 has no touch handler: in the blur tab, touches are then consumed without
                // effect.
                UploadPhotoProcessFragment.getBlurUtil(fragment).setBlurType(0);
                break;
            case R.id.layout_option_blur_round:
                UploadPhotoProcessFragment.getBlurCloseIcon(fragment).setImageResource(R.drawable.photo_blur_close_normal);
                UploadPhotoProcessFragment.getBlurLinearIcon(fragment).setImageResource(R.drawable.photo_blur_line_normal);
                UploadPhotoProcessFragment.getBlurRoundIcon(fragment).setImageResource(R.drawable.photo_blur_round_active);
                UploadPhotoProcessFragment.getBlurCloseText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));
                UploadPhotoProcessFragment.getBlurLinearText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));
                UploadPhotoProcessFragment.getBlurRoundText(fragment).setTextColor(fragment.getResources().getColor(android.R.color.white));

                // Round blur is type 2, which the touch listener sends to handleBlurRoundEvent.
                UploadPhotoProcessFragment.getBlurUtil(fragment).setBlurType(2);
                break;
            case R.id.layout_option_blur_linear:
                UploadPhotoProcessFragment.getBlurCloseIcon(fragment).setImageResource(R.drawable.photo_blur_close_normal);
                UploadPhotoProcessFragment.getBlurLinearIcon(fragment).setImageResource(R.drawable.photo_blur_line_active);
                UploadPhotoProcessFragment.getBlurRoundIcon(fragment).setImageResource(R.drawable.photo_blur_round_normal);
                UploadPhotoProcessFragment.getBlurCloseText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));
                UploadPhotoProcessFragment.getBlurLinearText(fragment).setTextColor(fragment.getResources().getColor(android.R.color.white));
                UploadPhotoProcessFragment.getBlurRoundText(fragment).setTextColor(fragment.getResources().getColor(R.color.welvonix_photo_option_normal));

                // Linear blur is type 1, which the touch listener sends to handleBlurLinearEvent.
                UploadPhotoProcessFragment.getBlurUtil(fragment).setBlurType(1);
                break;
        }
    }
}
