package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

import com.growingio.android.sdk.agent.VdsAgent;

class UnbanHandler implements WelvonixHttpHandler {
    final CollapseAnimationListener parent;

    UnbanHandler(CollapseAnimationListener collapseanimationlistener) {
        super();
        parent = collapseanimationlistener;
    }

    @Override
    public void onFailure(int i, String s) {
        VdsAgent.showToast(Toast.makeText(parent.parent.activity.context, R.string.cancel_ban_failed, Toast.LENGTH_SHORT));
    }

    @Override
    public void onSuccess(String s) {
        NewUser newuser = parent.parent.activity.getMyInfo();
        newuser.ban_list.remove(newuser.ban_list.indexOf(BlackRoomActivity.getPendingUserId(parent.parent.activity)));
        parent.parent.activity.getWelvonixApplication().setMyInfo(newuser);
    }
}
