/*
 * Long-click listener that opens the main page only while the activity's waiting-for-main-page
 * flag, set by BackPressListener, is true.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

public class MainPageLongClickListener implements View.OnLongClickListener {
    final BaseActivity activity;

    public MainPageLongClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (BaseActivity.getWaitingForMainpage(activity)) {
            ActivityUtils.startMainPageActivity(activity.mActivity);
        }
        // Returning false leaves the long press unconsumed, so normal click handling can still
        // follow it.
        return false;
    }
}
