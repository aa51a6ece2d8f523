/*
 * Click handler on the adoption detail screen that forwards each click, with the clicked view, to
 * PetAdoptDetailActivity.startUserProfileFor for the held activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PetAdoptDetailViewClickListener implements View.OnClickListener {
	private final PetAdoptDetailActivity activity;

	/**
	 * The constructor is private, so instances come only from create().
	 */
	private PetAdoptDetailViewClickListener(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(PetAdoptDetailActivity activity) {
		return new PetAdoptDetailViewClickListener(activity);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		PetAdoptDetailActivity.startUserProfileFor(activity, view);
	}
}
