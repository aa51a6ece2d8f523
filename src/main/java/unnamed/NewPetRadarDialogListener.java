/*
 * Reacts to confirm clicks on a dialog used by NewPetRadarDetailFragment. A confirm with index 2
 * opens SettingActivity from the fragment's mActivity.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;
import co.welvonix.utils.ActivityUtils;

public class NewPetRadarDialogListener implements WelvonixDialogClickListener {
	final NewPetRadarDetailFragment fragment;

	public NewPetRadarDialogListener(NewPetRadarDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirmClick(int index) {
		// Any index other than 2 is ignored, and cancel clicks do nothing.
		if (index == 2) {
			ActivityUtils.startActivity(fragment.mActivity, SettingActivity.class);
		}
	}

	@Override
	public void onCancelClick(int index) {
		
	}
}
