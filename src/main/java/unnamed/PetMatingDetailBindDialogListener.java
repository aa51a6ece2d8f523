/*
 * Dialog callback for the mating detail screen: confirming a dialog whose type is 2 opens the
 * settings screen, while any other type, and every cancel, does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.square.PetMatingDetailActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class PetMatingDetailBindDialogListener implements WelvonixDialogClickListener{
	final PetMatingDetailActivity activity;
	public PetMatingDetailBindDialogListener(PetMatingDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onConfirmClick(int type) {
		if(type==2){
			ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
		}
	}

	@Override
	public void onCancelClick(int type) {

	}

}
