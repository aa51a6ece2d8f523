package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Image view that zooms with pinch and double tap and reports single taps on the photo.
 */
public class ZoomImageView extends PhotoView {

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds nothing to PhotoViewAttacher's tap listener; screens can implement it under this
	 * class's name.
	 */
	public interface OnPhotoTapListener extends PhotoViewAttacher.OnPhotoTapListener {
	}
}
