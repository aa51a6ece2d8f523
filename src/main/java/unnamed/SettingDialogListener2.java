/*
 * Dialog listener for the web view activity that opens the settings screen only when confirm is
 * pressed on a dialog of type 2.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class SettingDialogListener2 implements WelvonixDialogClickListener
{
	final WelvonixWebViewActivity activity;

	public SettingDialogListener2(WelvonixWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirmClick(int dialogType)
	{
		if (dialogType == 2)
		{
			ActivityUtils.startActivity(this.activity.mActivity, SettingActivity.class);
		}
	}

	@Override
	public void onCancelClick(int dialogType)
	{
	}
}
