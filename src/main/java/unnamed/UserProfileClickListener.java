/*
 * Opens the poster's profile from an adoption list row, passing the bound pet's uid with the list
 * adapter's activity as context, after the GrowingIO agent sees the click.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.square.AdoptActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserProfileClickListener implements View.OnClickListener {
	final AdoptActivity.PetListAdapter host;
	final NewPet pet;
	public UserProfileClickListener(AdoptActivity.PetListAdapter host, NewPet pet) {
		this.host = host;
		this.pet = pet;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		ActivityUtils.startUserProfileActivity(host.activity.mActivity, pet.uid);
	}
}
