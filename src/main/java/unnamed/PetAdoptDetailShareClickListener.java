/*
 * Share button on the adoption detail screen: after the GrowingIO agent sees the click, it asks
 * PetAdoptDetailActivity to show its share menu and reports a fixed event string.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptDetailShareClickListener implements View.OnClickListener {
	final PetAdoptDetailActivity activity;
	public PetAdoptDetailShareClickListener(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		PetAdoptDetailActivity.showShareMenu(activity);
		Utils.reportEventToUmeng("领养详情页：点击分享的数量");
	}
}
