/*
 * Fits the profile header's pending background bitmap to the header container once that container
 * has been laid out, using the container's measured width and height. The listener runs on global
 * layout passes and unregisters itself after it has finished. The adapter owns the shared state:
 * the pending bitmap, the recorded header height and the crop helper. This listener reads, sets
 * and clears that state.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.welvonix.welvonix.home.user.UserProfileAdapter;

public class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserProfileAdapter adapter;
    final View targetView;
    final LinearLayout layout;
    final ImageView imageView;

    public BackgroundLayoutListener(UserProfileAdapter adapter, View targetView, LinearLayout layout,
               ImageView imageView) {
        this.adapter = adapter;
        this.targetView = targetView;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // Work is done only while targetView reports a height of zero or less. Once it has a
        // positive height, layout passes do nothing and the listener stays registered.
        if (targetView.getHeight() <= 0) {
            // With no pending bitmap there is nothing to fit, so the listener detaches at once.
            if (UserProfileAdapter.getBackgroundBitmap(adapter) == null) {
                UserProfileAdapter.removeGlobalLayoutListener(adapter, layout, this);
                return;
            }

            // 确定容器和图片大小调整比例
            int cw = layout.getWidth();
            int ch = layout.getHeight();

            // The container height recorded here is the base that HeaderAnimationListener
            // multiplies by its scale factors.
            UserProfileAdapter.setHeaderHeight(adapter, ch);

            // 调整 ImageView 的大小
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView
                    .getLayoutParams();

            // The ImageView is sized to exactly the container's width and height before the
            // cropped bitmap is set into it.
            lp.width = cw;
            lp.height = ch;
            imageView.setLayoutParams(lp);

            // ImageView 设置调整后的图片
            imageView.setImageBitmap(UserProfileAdapter.cropBitmap(adapter,
                    UserProfileAdapter.getBackgroundBitmap(adapter), cw * 1.0 / ch));
            // The bitmap was cropped to the container's aspect cw / ch as a double; for example,
            // 1080 by 540 gives 2.0. The pending bitmap is then cleared and the listener removed,
            // so the crop runs once per bitmap.
            UserProfileAdapter.setBackgroundBitmap(adapter, null);
            UserProfileAdapter.removeGlobalLayoutListener(adapter, layout, this);
        }
    }

}
