package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Image view that can be zoomed with pinch and double tap and dragged while zoomed.
 */
public class TouchImageView extends PhotoView {

	/**
	 * Constructor for code; the one below is for layout inflation.
	 */
	public TouchImageView(Context context) {
		super(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
