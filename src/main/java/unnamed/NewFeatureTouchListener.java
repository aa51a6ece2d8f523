/*
 * Passes touch events to the activity's gesture detector only while the current position is 1. It
 * returns false in every case, so the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.NewFeatureActivity;

public class NewFeatureTouchListener implements View.OnTouchListener {
    final NewFeatureActivity activity;

    public NewFeatureTouchListener(NewFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 判断是否进行手势识别
        if (NewFeatureActivity.getCurrentPosition(activity) == 1) {
            NewFeatureActivity.getGestureDetector(activity).onTouchEvent(event);
        }
        return false;
    }

}
