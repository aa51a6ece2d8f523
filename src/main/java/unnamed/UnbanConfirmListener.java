/*
 * On confirm, finds the view of the selected row and collapses it over 200 ms with
 * CollapseAnimation. CollapseAnimationListener then removes the user and calls the server.
 * Cancelling changes nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;
import co.welvonix.utils.Utils;

public class UnbanConfirmListener implements WelvonixDialogClickListener {
    final BlackRoomActivity activity;

    public UnbanConfirmListener(BlackRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancelClick(int index) {
    }

    @Override
    public void onConfirmClick(int index) {
        View view = Utils.getViewByPosition(BlackRoomActivity.getSelectedPosition(activity), BlackRoomActivity.getListView(activity));
        // The row's measured height is where the collapse starts, and the index argument is not
        // checked.
        int height = view.getMeasuredHeight();
        CollapseAnimation animation = new CollapseAnimation(this, view, height);
        animation.setAnimationListener(new CollapseAnimationListener(this, view));
        animation.setDuration(200L);
        view.startAnimation(animation);
    }
}
