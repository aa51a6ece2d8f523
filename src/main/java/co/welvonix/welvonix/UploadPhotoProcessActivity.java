/*
 * Hosts UploadPhotoProcessFragment full screen and gives it the first chance to handle every touch
 * event.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import co.welvonix.utils.BaseActivity;

public class UploadPhotoProcessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag check stops a second fragment from being added when the activity is recreated
		// and the fragment manager restores the first one.
		if (getSupportFragmentManager().findFragmentByTag(
				"UploadPhotoProcessFragment" ) == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(android.R.id.content,
					new UploadPhotoProcessFragment(),
					"UploadPhotoProcessFragment");
			transaction.commit();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		UploadPhotoProcessFragment fragment = (UploadPhotoProcessFragment) getSupportFragmentManager()
				.findFragmentByTag("UploadPhotoProcessFragment");
		// A true return from the fragment consumes the event and skips normal dispatch to the
		// views.
		if (fragment != null && fragment.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
