/*
 * Does the same edit-mode toggle as BlackRoomEditClickListener, but on a long press, and reaches
 * the activity through the adapter's activity field.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

public class BlackRoomLongClickListener implements View.OnLongClickListener {
    final BlackRoomActivity.ImageAdapter adapter;

    public BlackRoomLongClickListener(BlackRoomActivity.ImageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (BlackRoomActivity.isEditMode(adapter.activity)) {
            BlackRoomActivity.setEditMode(adapter.activity, false);
            adapter.activity.setActionBarText(R.string.edit);
        } else {
            BlackRoomActivity.setEditMode(adapter.activity, true);
            adapter.activity.setActionBarText(R.string.cancel);
        }
        BlackRoomActivity.getAdapter(adapter.activity).notifyDataSetChanged();
        // Returning false leaves the long press unconsumed, so the view can still deliver an
        // ordinary click when the finger lifts.
        return false;
    }
}
