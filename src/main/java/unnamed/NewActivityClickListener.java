/*
 * Binds one adapter and one NewRadar.NewActivityInfo into a click handler. A click is forwarded,
 * with the clicked view, to PetRadarActivity.onNewRadarClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewRadar;
import co.welvonix.welvonix.post.PetRadarActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewActivityClickListener implements View.OnClickListener {

	private final PetRadarActivity.ImageAdapter adapter;
	private final NewRadar.NewActivityInfo info;

	private NewActivityClickListener(PetRadarActivity.ImageAdapter adapter,
			NewRadar.NewActivityInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	/**
	 * The constructor is private, so this factory is the only way to build one. Each call returns
	 * a new listener, typed as the plain interface.
	 */
	public static View.OnClickListener create(PetRadarActivity.ImageAdapter adapter,
			NewRadar.NewActivityInfo info) {
		return new NewActivityClickListener(adapter, info);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		PetRadarActivity.onNewRadarClick(adapter, info, v);
	}

}
