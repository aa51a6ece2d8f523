/*
 * On each click, builds a fresh SelectSharePopupWindow around the activity's share click listener
 * and shows it for PetRadarDetailActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetRadarSharePopupListener implements View.OnClickListener {

	final PetRadarDetailActivity activity;

	public PetRadarSharePopupListener(PetRadarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The new popup is stored on the activity before it is shown, replacing any earlier one.
		// That way getSharePopup on the next line returns the popup just built.
		PetRadarDetailActivity.setSharePopup(activity, new SelectSharePopupWindow(
				activity.mActivity, PetRadarDetailActivity.getShareClickListener(activity), false, false));
		PetRadarDetailActivity.getSharePopup(activity).showPopupWindow();
	}

}
