/*
 * Opens a user profile from a mating list row. The click is passed to the GrowingIO agent, then
 * the profile is started from the adapter's activity context.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.square.MatingActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MatingUserProfileClickListener implements View.OnClickListener {
	final MatingActivity.ImageAdapter adapter;
	final NewPet pet;
	public MatingUserProfileClickListener(MatingActivity.ImageAdapter adapter, NewPet pet) {
		this.adapter = adapter;
		this.pet = pet;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Only the bound pet's uid field is passed on to identify the profile.
		ActivityUtils.startUserProfileActivity(adapter.activity.mActivity,
				pet.uid);
	}
}
