/*
 * Dismisses the mating safety warning for good. It clears the activity's showWarning flag, saves
 * false in shared preferences, and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import co.welvonix.welvonix.home.square.MatingActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MatingWarningDismissClickListener implements View.OnClickListener {
	final MatingActivity.ImageAdapter adapter;
	public MatingWarningDismissClickListener(MatingActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		MatingActivity.setShowWarning(adapter.activity, false);
		// The preferences file and the key are both named "isShowWarning"; reading that key
		// elsewhere lets the choice outlast a restart.
		SharedPreferences sp = adapter.activity.context.getSharedPreferences("isShowWarning",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("isShowWarning", false);
		// apply() writes in the background, so the click does not wait on disk.
		e.apply();
		// The notify comes after the flag is cleared, so rebinding sees the warning as off.
		MatingActivity.getAdapter(adapter.activity).notifyDataSetChanged();
	}
}
