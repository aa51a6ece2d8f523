/*
 * Handles the server's reply to a ban request. On success, the banned user's id is added to the
 * held NewUser's ban_list, the updated user is stored back on the application through setMyInfo,
 * and a success toast appears. On failure, only a failure toast appears and the user object stays
 * unchanged.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.WelvonixPopuwidowUtil;

import com.growingio.android.sdk.agent.VdsAgent;

public class BanUserHttpHandler implements WelvonixHttpHandler {

    final WelvonixPopuwidowUtil util;
    final NewUser user;
    final String userId;

    public BanUserHttpHandler(WelvonixPopuwidowUtil util, NewUser user, String userId) {
        super();
        this.util = util;
        this.user = user;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        // The list changes before setMyInfo, so the stored info already holds the new id. No
        // duplicate check is made, so a repeated success adds the id again.
        this.user.ban_list.add(this.userId);
        WelvonixPopuwidowUtil.getActivityOf(this.util).getWelvonixApplication().setMyInfo(this.user);
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.ban_success, Toast.LENGTH_SHORT);
        // makeText returns a Toast, so this test sends display through VdsAgent.showToast.
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.ban_failed, Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }
    }
}
