/*
 * Opens PhotoDetailActivity's menu only once both the user id and the current photo URL are
 * loaded. Until then it shows a matching still-loading toast through the GrowingIO agent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.utils.WelvonixPopuwidowUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoDetailShareClickListener implements View.OnClickListener {

	final PhotoDetailActivity activity;
	
	public PhotoDetailShareClickListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The user check comes first, so when both values are missing only the user-loading toast
		// appears.
		if (PhotoDetailActivity.getUserId(activity) == null) {
			Toast toast = Toast.makeText(activity.context, R.string.user_still_loading, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else if(PhotoDetailActivity.getCurrentPhotoUrl(activity) == null ) {
			Toast toast = Toast.makeText(activity.context, R.string.pets_still_loading, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else {
			// A new WelvonixPopuwidowUtil is set on every successful click, before showMenu runs.
			PhotoDetailActivity.setPostUtil(activity, new WelvonixPopuwidowUtil(
					activity.mActivity));
			PhotoDetailActivity.showMenu(activity);
		}
	}

}
