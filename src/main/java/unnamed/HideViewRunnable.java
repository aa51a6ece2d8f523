/*
 * Runnable that hides one image view of the upload-photo screen when run, holding both the
 * activity and the view it acts on.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.post.UploadPhotoActivity;

public class HideViewRunnable implements Runnable {

	final UploadPhotoActivity activity;
	final ImageView imageView;
	
	public HideViewRunnable(UploadPhotoActivity activity,
			ImageView imageView) {
		this.activity=activity;
		this.imageView=imageView;
	}

	@Override
	public void run() {
		
		// GONE also frees the view's layout space, unlike INVISIBLE.
		imageView.setVisibility(View.GONE);
	
	}

}
