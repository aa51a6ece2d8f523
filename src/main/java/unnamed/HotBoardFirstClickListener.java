/*
 * Click handler for the hot board's week tab. Each click is passed to the GrowingIO agent first,
 * then forwarded with its view to HotBoardActivity.onWeekTabClick for the held activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.HotBoardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class HotBoardFirstClickListener implements View.OnClickListener {
	private final HotBoardActivity activity;

	/**
	 * The constructor is private, so instances come only from create().
	 */
	private HotBoardFirstClickListener(HotBoardActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(HotBoardActivity activity) {
		return new HotBoardFirstClickListener(activity);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		HotBoardActivity.onWeekTabClick(activity, view);
	}
}
