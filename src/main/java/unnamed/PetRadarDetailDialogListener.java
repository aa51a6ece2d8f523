/*
 * Reacts to confirm clicks on a dialog used by PetRadarDetailActivity. A confirm with index 2
 * opens SettingActivity from the activity's mActivity.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.welvonix.post.PetRadarDetailActivity;
import co.welvonix.utils.ActivityUtils;

public class PetRadarDetailDialogListener implements WelvonixDialogClickListener {

	final PetRadarDetailActivity activity;

	public PetRadarDetailDialogListener(PetRadarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmClick(int index) {
		// Any index other than 2 is ignored, and cancel clicks do nothing.
		if (index == 2) {
			ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
		}
	}

	@Override
	public void onCancelClick(int index) {
		
	}
}
