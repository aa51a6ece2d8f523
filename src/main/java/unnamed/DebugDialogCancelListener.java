/*
 * Click handler for a button of a DebugDialog's MaterialDialog. It calls onCancelClick with type
 * 15 on the dialog's listener and then dismisses the MaterialDialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.DebugDialog;
import co.welvonix.utils.MaterialDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DebugDialogCancelListener implements View.OnClickListener {

	final DebugDialog dialog;
	final MaterialDialog materialDialog;

	public DebugDialogCancelListener(DebugDialog dialog, MaterialDialog materialDialog) {
		this.dialog = dialog;
		this.materialDialog = materialDialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The null check lets the dialog still close when no listener is registered.
		if (DebugDialog.getListener(dialog) != null) {
			DebugDialog.getListener(dialog).onCancelClick(15);
		}
		materialDialog.dismiss();
	}
}
