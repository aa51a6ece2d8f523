/*
 * Close handler for the time picker: after reporting the click to the GrowingIO agent it finishes
 * the activity without setting a result, so the caller receives the default cancelled result.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.SelectTimeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectTimeCancelListener implements View.OnClickListener {
	final SelectTimeActivity activity;

	public SelectTimeCancelListener(SelectTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// No intent is attached, so no times reach the caller.
		activity.finish();
	}
}
