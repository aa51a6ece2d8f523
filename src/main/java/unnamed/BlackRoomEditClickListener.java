/*
 * Toggles the blocked-user screen's edit mode on each click. The action-bar text always names what
 * the next click will do: cancel while editing, edit otherwise. The adapter is then refreshed so
 * the rows redraw for the new mode.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BlackRoomEditClickListener implements View.OnClickListener {
    final BlackRoomActivity activity;

    public BlackRoomEditClickListener(BlackRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (BlackRoomActivity.isEditMode(activity)) {
            BlackRoomActivity.setEditMode(activity, false);
            activity.setActionBarText(R.string.edit);
        } else {
            BlackRoomActivity.setEditMode(activity, true);
            activity.setActionBarText(R.string.cancel);
        }
        // Refreshes every row so each one is redrawn under the mode just set.
        BlackRoomActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
