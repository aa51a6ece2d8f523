/*
 * Forwards each click, together with the clicked view, to PetRadarDetailActivity.onPetProfileClick
 * after reporting it to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.PetRadarDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Implementation of {@link View.OnClickListener} used by {@link PetRadarDetailActivity}.
 * */
public final class PetRadarDetailClickListener implements View.OnClickListener {

	private final PetRadarDetailActivity activity;
	
	private PetRadarDetailClickListener(PetRadarDetailActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The constructor is private, so this factory is the only way to get an instance. It returns a
	 * new listener on each call, typed as the plain interface.
	 */
	public static View.OnClickListener create(PetRadarDetailActivity activity){
		return new PetRadarDetailClickListener(activity);
	}
	
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		PetRadarDetailActivity.onPetProfileClick(activity, view);
	}

}
