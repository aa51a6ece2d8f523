/*
 * Click handler for the hot board's all-time tab. Each click goes to the GrowingIO agent first,
 * then is forwarded with its view to HotBoardActivity.onAllTabClick for the held activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.HotBoardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class HotBoardSecondClickListener implements View.OnClickListener {
	private final HotBoardActivity activity;

	/**
	 * The constructor is private, so instances come only from create().
	 */
	private HotBoardSecondClickListener(HotBoardActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(HotBoardActivity activity) {
		return new HotBoardSecondClickListener(activity);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		HotBoardActivity.onAllTabClick(activity, view);
	}
}
