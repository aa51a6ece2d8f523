/*
 * Dialog callback that opens SettingActivity through ActivityUtils when confirm is pressed with
 * from equal to 2.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

public final class SettingsDialogListener implements WelvonixDialogClickListener {

	final BaseActivity activity;

	public SettingsDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmClick(int from) {
		// Any other from value leaves the screen unchanged, and cancel never acts.
		if (from == 2) {
			ActivityUtils.startActivity(this.activity, SettingActivity.class);
		}
	}

	@Override
	public void onCancelClick(int from) {

	}
}
