/*
 * Shows a logout confirmation dialog on click. The 5 passed to WelvonixDialog is the index that
 * SettingDialogListener.onConfirmClick treats as logout.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public LogoutClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        new WelvonixDialog(activity.mActivity, R.string.logout_title, R.string.logout, 5, SettingActivity.getDialogClickListener(activity)).showDialog();
    }
}
