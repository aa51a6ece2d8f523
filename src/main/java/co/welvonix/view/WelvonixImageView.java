package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo image of a big photo cell.
 */
public class WelvonixImageView extends ImageView {

	public WelvonixImageView(Context context) {
		super(context);
	}

	public WelvonixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
