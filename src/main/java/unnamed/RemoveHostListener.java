/*
 * Dialog callback that removes one host. On confirm it removes name from the activity's hosts and
 * takes the matching RadioButton out of the radio group; cancel leaves both untouched.
 */
package unnamed;

import android.widget.RadioButton;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.debug.HostSwitchActivity;

public class RemoveHostListener implements WelvonixDialogClickListener {

	final HostSwitchActivity activity;
	final String name;
	final RadioButton button;

	public RemoveHostListener(HostSwitchActivity activity, String name, RadioButton button) {
		this.activity = activity;
		this.name = name;
		this.button = button;
	}

	@Override
	public void onConfirmClick(int type) {
		// Both steps run together so the stored hosts and the shown buttons stay in step.
		HostSwitchActivity.getHosts(activity).remove(name);
		HostSwitchActivity.getRadioGroup(activity).removeView(button);
	}

	@Override
	public void onCancelClick(int type) {

	}
}
