/*
 * Deferred task that focuses a view captured by create and shows the soft keyboard for it through
 * Utils.focusAndShowKeyboard.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.Utils;

public final class ViewRunnable implements Runnable {

	private final View view;

    private ViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new ViewRunnable(view);
	}

    @Override
    public void run() {
        Utils.focusAndShowKeyboard(this.view);
    }
}
