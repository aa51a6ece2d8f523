/*
 * Long-click counterpart of the cancel handler: it sends onConfirmClick with type 15 to the
 * DebugDialog's listener when one is set and then dismisses the MaterialDialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.DebugDialog;
import co.welvonix.utils.MaterialDialog;

public class DebugDialogLongClickListener implements View.OnLongClickListener {

	final DebugDialog dialog;
	final MaterialDialog materialDialog;

	public DebugDialogLongClickListener(DebugDialog dialog, MaterialDialog materialDialog) {
		this.dialog = dialog;
		this.materialDialog = materialDialog;
	}

	@Override
	public boolean onLongClick(View v) {
		if (DebugDialog.getListener(dialog) != null) {
			DebugDialog.getListener(dialog).onConfirmClick(15);
		}
		materialDialog.dismiss();
		// Returning false leaves the long press unconsumed, so a click on release can still be
		// performed.
		return false;
	}
}
