/*
 * Binds one adapter and one Radar.ActivityInfo into a click handler. A click on the item view is
 * forwarded, together with the clicked view, to PetRadarActivity.onActivityClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Radar;
import co.welvonix.welvonix.post.PetRadarActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ActivityClickListener implements View.OnClickListener {

	private final PetRadarActivity.ImageAdapter adapter;
	private final Radar.ActivityInfo info;

	private ActivityClickListener(PetRadarActivity.ImageAdapter adapter,
			Radar.ActivityInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public static View.OnClickListener create(PetRadarActivity.ImageAdapter adapter,
			Radar.ActivityInfo info) {
		return new ActivityClickListener(adapter, info);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The GrowingIO agent is told about the click before the activity handles it.
		VdsAgent.onClick(this, v);
		PetRadarActivity.onActivityClick(adapter, info, v);
	}

}
