/*
 * Turns messages on the given looper into clicks on a WelvonixZoomImageView. A what of 2 performs
 * a long click and then clears the view's long-click pending flag. A what of 1 performs a plain
 * click, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import co.welvonix.view.WelvonixZoomImageView;

public class ZoomImageHandler extends Handler {

	final WelvonixZoomImageView view;

	public ZoomImageHandler(WelvonixZoomImageView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				this.view.performLongClick();

				WelvonixZoomImageView.setLongClickPending(this.view, false);
				break;
			case 1:
				this.view.performClick();
				break;

			default:
				break;
		}
	}
}
