/*
 * Phone-binding dialog callback created by the detail click listener; any confirm, whatever its
 * titleId, opens settings through the owner's activity, and cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

class PetMatingDetailPhoneBindDialogListener implements WelvonixDialogClickListener{
	final PetMatingDetailClickListener owner;
	PetMatingDetailPhoneBindDialogListener(PetMatingDetailClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onConfirmClick(int titleId) {
		ActivityUtils.startActivity(owner.activity.mActivity, SettingActivity.class);
	}
	@Override
	public void onCancelClick(int titleId) {
		
	}
	
}
