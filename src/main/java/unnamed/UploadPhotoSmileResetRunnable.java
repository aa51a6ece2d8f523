/*
 * When run, shows the emoji panel, sets the input mode to 0 and changes the smile button's image
 * to the keyboard drawable.
 */
package unnamed;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.UploadPhotoActivity;

public class UploadPhotoSmileResetRunnable implements Runnable {

	final UploadPhotoActivity activity;

	public UploadPhotoSmileResetRunnable(UploadPhotoActivity activity2) {
		activity= activity2;
	}

	@Override
	public void run() {
		UploadPhotoActivity.showEmojiPanelStatic(activity);
		UploadPhotoActivity.setInputMode(activity,0);
		activity.imageSmile.setImageResource(R.drawable.keyboard);
	}

}
