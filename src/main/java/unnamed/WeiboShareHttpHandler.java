/*
 * Handles the reply to a Weibo share request: either way it hides the activity's progress dialog,
 * and on success it also shows a short success toast.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public final class WeiboShareHttpHandler implements WelvonixHttpHandler {

	final BaseActivity activity;

	public WeiboShareHttpHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		this.activity.hideMyDialog();
		Toast toast = Toast.makeText(this.activity, R.string.weibo_share_success, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	@Override
	public void onFailure(int status, String response) {
		// Failure only closes the dialog; the status and response are not shown to the user.
		this.activity.hideMyDialog();
	}
}
