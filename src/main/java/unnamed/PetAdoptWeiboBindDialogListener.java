/*
 * Callback for the Weibo-binding prompt on the adoption detail screen. Confirming opens
 * SettingActivity only for dialog type 2, which PetAdoptShareClickListener uses, and cancelling
 * does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class PetAdoptWeiboBindDialogListener implements WelvonixDialogClickListener {
	final PetAdoptDetailActivity activity;
	public PetAdoptWeiboBindDialogListener(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirmClick(int type) {
			if (type == 2) { // bind weibo
				ActivityUtils.startActivity(activity.mActivity,
						SettingActivity.class);
			}
	}
	@Override
	public void onCancelClick(int type) {

	}
}
