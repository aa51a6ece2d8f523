/*
 * Deferred task that calls LikeLayout.applyUserList with a layout and a list captured by create,
 * so the list given at creation is the one applied when run executes.
 */
package unnamed;

import co.welvonix.view.LikeLayout;

import java.util.List;

public final class LikeListRunnable implements Runnable {

	private final List list;
	private final LikeLayout layout;

	private LikeListRunnable(LikeLayout layout, List list) {
		this.layout = layout;
		this.list = list;
	}

	public static Runnable create(LikeLayout layout, List list) {
		return new LikeListRunnable(layout, list);
	}

	@Override
	public void run() {

		LikeLayout.applyUserList(this.layout, this.list);

	}
}
