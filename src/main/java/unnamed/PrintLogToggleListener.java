/*
 * Debug toggle for the application-wide print-log flag. A click flips it through
 * WelvonixApplication and then shows the open drawable when the flag is now on, or the close
 * drawable when it is off.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.debug.DebugActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PrintLogToggleListener implements View.OnClickListener {

	final DebugActivity activity;
	final ImageView view;

	public PrintLogToggleListener(DebugActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		WelvonixApplication.changeIsPrintLog();

		// Reading the flag after the flip keeps the icon and the flag in step.
		if (WelvonixApplication.getIsPrintLog()) {
			view.setImageResource(R.drawable.open);
		} else {
			view.setImageResource(R.drawable.close);
		}
	}
}
