/*
 * Confirm handler for the time picker. It returns the start and end pickers' current values as int
 * extras with an OK result, then closes the picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.square.SelectTimeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectTimeConfirmListener implements View.OnClickListener {
	final SelectTimeActivity activity;

	public SelectTimeConfirmListener(SelectTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The picker values are sent exactly as read, with no conversion.
		int start_time = SelectTimeActivity.getStartPicker(activity).getValue();
		int end_time = SelectTimeActivity.getEndPicker(activity).getValue();
		Intent intent = new Intent();
		intent.putExtra("start_time", start_time);
		intent.putExtra("end_time", end_time);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
