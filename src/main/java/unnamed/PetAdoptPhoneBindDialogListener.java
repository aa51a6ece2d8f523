/*
 * Callback for the phone-binding prompt from PetAdoptActionClickListener. Confirming opens
 * SettingActivity from the parent's activity whatever the dialog type, and cancelling does
 * nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

class PetAdoptPhoneBindDialogListener implements WelvonixDialogClickListener {
	final PetAdoptActionClickListener parent;

	PetAdoptPhoneBindDialogListener(PetAdoptActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirmClick(int type) {
		ActivityUtils.startActivity(parent.activity.mActivity,
				SettingActivity.class);
	}

	@Override
	public void onCancelClick(int type) {

	}
}
