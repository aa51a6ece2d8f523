/*
 * Decides what a tap on the Weibo option does. When the current user's info has no token, a dialog
 * asking to bind Weibo is shown, wired to the activity's dialog click listener; otherwise the
 * Weibo friend list screen opens.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.welvonix.home.user.friend.AddWeiboFriendsActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddFriendsWeiboClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    public AddFriendsWeiboClickListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewUser user = activity.getMyInfo();
        // A null token and an empty token both count as unbound and lead to the dialog.
        if (user.token == null || TextUtils.isEmpty(user.token)) {
            WelvonixDialog dialog = new WelvonixDialog(
                    activity.mActivity, R.string.need_bind_weibo,
                    2,
                    AddFriendsActivity.getDialogClickListener(activity)
            );
            // No navigation happens on this path, so anything further is left to the dialog's
            // listener.
            dialog.showDialog();
        } else {
            ActivityUtils.startActivity(activity.mActivity, AddWeiboFriendsActivity.class);
        }
    }
}
