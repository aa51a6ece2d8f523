/*
 * Click listener in DebugDialog that reports the click to VdsAgent and then builds a fixed short
 * toast on the dialog's activity. The Toast is handed to VdsAgent.showToast instead of calling
 * show on it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.debug.DebugDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ToastClickListener implements View.OnClickListener {

	final DebugDialog dialog;

	public ToastClickListener(DebugDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		VdsAgent.showToast(Toast.makeText(DebugDialog.getActivity(dialog), "You shall not pass!!!", Toast.LENGTH_SHORT));
	}
}
