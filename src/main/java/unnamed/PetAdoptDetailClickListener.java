/*
 * Opens the adoption detail screen for the bound pet when its adoption list row is tapped, using
 * the list adapter's activity as context, and then reports a fixed event string through
 * Utils.reportEventToUmeng.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.square.AdoptActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptDetailClickListener implements View.OnClickListener {
	final AdoptActivity.PetListAdapter host;
	final NewPet pet;
	public PetAdoptDetailClickListener(AdoptActivity.PetListAdapter host, NewPet pet) {
		this.host = host;
		this.pet = pet;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		ActivityUtils.startPetAdoptDetailActivity(host.activity.mActivity, pet);
		Utils.reportEventToUmeng("领养页：点击进入领养详情页的数量");
	}
}
