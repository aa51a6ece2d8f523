/*
 * Handles the unban reply, reaching the activity through CollapseAnimationListener and then
 * UnbanConfirmListener. Failure shows a cancel_ban_failed toast without restoring the removed row.
 * Success removes the pending uid from the cached user's ban_list and stores the info back.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

import com.growingio.android.sdk.agent.VdsAgent;

class UnbanHandler implements WelvonixHttpHandler {
    final CollapseAnimationListener parent;

    UnbanHandler(CollapseAnimationListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        VdsAgent.showToast(Toast.makeText(parent.parent.activity.context, R.string.cancel_ban_failed, Toast.LENGTH_SHORT));
    }

    @Override
    public void onSuccess(String response) {
        NewUser myInfo = parent.parent.activity.getMyInfo();
        myInfo.ban_list.remove(myInfo.ban_list.indexOf(BlackRoomActivity.getPendingUserId(parent.parent.activity)));
        parent.parent.activity.getWelvonixApplication().setMyInfo(myInfo);
    }
}
