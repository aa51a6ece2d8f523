/*
 * Click handler for the hot board's info control. Each click goes to the GrowingIO agent, then is
 * forwarded with its view to HotBoardActivity.onInfoClick for the held activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.HotBoardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class HotBoardThirdClickListener implements View.OnClickListener {
	private final HotBoardActivity activity;

	/**
	 * The constructor is private, so instances come only from create().
	 */
	private HotBoardThirdClickListener(HotBoardActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(HotBoardActivity activity) {
		return new HotBoardThirdClickListener(activity);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		HotBoardActivity.onInfoClick(activity, view);
	}
}
