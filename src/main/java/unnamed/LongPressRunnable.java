package unnamed;

import co.welvonix.view.NewZoomImageView;

/**
 * Runs after the long-press timeout of a one-finger down: if the finger is still down and has not
 * dragged, the view's long click fires.
 */
public class LongPressRunnable implements Runnable {
    final NewZoomImageView view;

    public LongPressRunnable(NewZoomImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // All three must hold: the finger is not lifted, there is no drag, and only one pointer is
        // down. A release or pinch cancels the long click.
        if (!NewZoomImageView.isUpReleased(view) && !NewZoomImageView.isMoved(view)
                && NewZoomImageView.isSingleTouch(view)) {
            view.performLongClick();
        }
    }
}
