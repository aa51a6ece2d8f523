/*
 * Share button on the mating detail screen: each tap is reported to the analytics agent, the share
 * popup is shown, and then a share-tap analytics event is recorded.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.PetMatingDetailActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetMatingDetailShareClickListener implements View.OnClickListener{
	final PetMatingDetailActivity activity;
	public PetMatingDetailShareClickListener(PetMatingDetailActivity activity){
		this.activity=activity;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
    VdsAgent.onClick(this, view);
		PetMatingDetailActivity.showSharePopup(activity);
		Utils.reportEventToUmeng("脱单详情页：点击分享的数量");
	}

}
