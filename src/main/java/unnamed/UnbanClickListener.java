/*
 * Starts an unban for one row by recording its position and the user's uid on the activity. It
 * then opens a confirmation dialog whose confirm callback comes from getDeleteDialogListener. Both
 * values stay on the activity until CollapseAnimationListener and UnbanHandler read them, so the
 * position captured when this listener was made is the one removed.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UnbanClickListener implements View.OnClickListener {
    final BlackRoomActivity.ImageAdapter adapter;
    final int position;
    final NewUser user;

    public UnbanClickListener(BlackRoomActivity.ImageAdapter adapter, int position, NewUser user) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        BlackRoomActivity.setSelectedPosition(adapter.activity, position);
        BlackRoomActivity.setPendingUserId(adapter.activity, user.uid);
        new WelvonixDialog(adapter.activity.mActivity, R.string.cancel_ban_user_confirm, 12, BlackRoomActivity.getDeleteDialogListener(adapter.activity)).showDialog();
    }
}
