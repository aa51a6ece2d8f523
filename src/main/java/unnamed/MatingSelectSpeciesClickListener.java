/*
 * Opens the species picker from the mating list by calling
 * ActivityUtils.startSelectSpeciesActivity with the adapter's activity context and two true flags,
 * after passing the click to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.MatingActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MatingSelectSpeciesClickListener implements View.OnClickListener {
	final MatingActivity.ImageAdapter adapter;
	public MatingSelectSpeciesClickListener(MatingActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		ActivityUtils.startSelectSpeciesActivity(adapter.activity.mActivity, true, true);
	}
}
