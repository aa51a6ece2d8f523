/*
 * Watches flings on the new-feature screen and calls the activity's doResult with 0 for a
 * rightward swipe of more than 120 pixels or 1 for a leftward one.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import co.welvonix.welvonix.NewFeatureActivity;

public class NewFeatureGestureListener extends GestureDetector.SimpleOnGestureListener {

    final NewFeatureActivity activity;

    public NewFeatureGestureListener(NewFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 手势检测，屏幕滑动X坐标轴移动大于120
        if (e1 == null || e2 == null) {
            return false;
        }
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        // From x=100 to x=250 gives 150, so doResult(0) runs. To x=0 gives -100, inside the ±120
        // band, so nothing happens.
        if (distanceX > 120) {
            activity.doResult(0);
        } else if (distanceX < -120) {
            activity.doResult(1);
        }
        // Returns false whatever the outcome.
        return false;
    }
}
