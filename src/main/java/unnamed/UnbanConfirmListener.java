package unnamed;

import android.view.View;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;
import co.welvonix.utils.Utils;

public class UnbanConfirmListener implements WelvonixDialogClickListener {
    final BlackRoomActivity activity;

    public UnbanConfirmListener(BlackRoomActivity blackroomactivity) {
        super();
        activity = blackroomactivity;
    }

    @Override
    public void onCancelClick(int i) {
    }

    @Override
    public void onConfirmClick(int i) {
        // The row view is looked up from the stored position. Its measured height at this moment
        // becomes the collapse's start height.
        View view = Utils.getViewByPosition(BlackRoomActivity.getSelectedPosition(activity), BlackRoomActivity.getListView(activity));
        int height = view.getMeasuredHeight();
        CollapseAnimation collapseanimation = new CollapseAnimation(this, view, height);
        collapseanimation.setAnimationListener(new CollapseAnimationListener(this, view));
        // The 200 ms collapse runs first. List removal and the server request wait for it to end.
        collapseanimation.setDuration(200L);
        view.startAnimation(collapseanimation);
    }
}
