/*
 * After the collapse ends, removes the user at the selected position, redraws the list and sends a
 * delete to "banuser" for the pending user id, with UnbanHandler taking the reply. The row is
 * removed locally before the server answers, so if the request fails the row stays gone and
 * UnbanHandler only shows a toast.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

import java.util.HashMap;

class CollapseAnimationListener implements Animation.AnimationListener {
    final UnbanConfirmListener parent;
    final View view;

    CollapseAnimationListener(UnbanConfirmListener parent, View view) {
        super();
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((BlackRoomActivity.ViewHolder) view.getTag()).stale = true;
        // The selected position is read at animation end, so it must still match the collapsed
        // row.
        BlackRoomActivity.getUsers(parent.activity).remove(BlackRoomActivity.getSelectedPosition(parent.activity));
        BlackRoomActivity.getAdapter(parent.activity).notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("ban_uid", BlackRoomActivity.getPendingUserId(parent.activity));
        WelvonixHttpClient.delete(parent.activity.mActivity, "banuser", params, new UnbanHandler(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
