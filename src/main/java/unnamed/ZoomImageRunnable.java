/*
 * Deferred task that calls WelvonixZoomImageView.enableDoubleTapOn for the view captured by
 * create, so double-tap is enabled when the task runs rather than at construction.
 */
package unnamed;

import co.welvonix.view.WelvonixZoomImageView;

public final class ZoomImageRunnable implements Runnable {

	private final WelvonixZoomImageView view;

	private ZoomImageRunnable(WelvonixZoomImageView layout) {
		this.view = layout;
	}

	public static Runnable create(WelvonixZoomImageView layout) {
		return new ZoomImageRunnable(layout);
	}

	@Override
	public void run() {

		WelvonixZoomImageView.enableDoubleTapOn(this.view);

	}

}
