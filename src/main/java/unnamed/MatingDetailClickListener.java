/*
 * Opens the mating detail screen for the bound pet when its list item is tapped, using the
 * adapter's activity as the launch context, and then reports a fixed event string through
 * Utils.reportEventToUmeng.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.square.MatingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MatingDetailClickListener implements View.OnClickListener {
	final MatingActivity.ImageAdapter adapter;
	/**
	 * This is the pet of the row the listener was built for; it is passed unchanged to the detail
	 * screen.
	 */
	final NewPet pet;
	public MatingDetailClickListener(MatingActivity.ImageAdapter adapter, NewPet pet) {
		this.adapter = adapter;
		this.pet = pet;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		ActivityUtils.startPetMatingDetailActivity(adapter.activity.mActivity, pet);
		Utils.reportEventToUmeng("脱单页：点击进入脱单详情页的数量");
	}
}
