/*
 * Runnable that smooth-scrolls the fragment's nearby list to a position fixed when the runnable is
 * created.
 */
package unnamed;

import co.welvonix.welvonix.post.ShowLocationFragment;

public class ScrollToPositionRunnable implements Runnable {

    final ShowLocationFragment fragment;

    final int position;

    public ScrollToPositionRunnable(ShowLocationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ShowLocationFragment.getNearbyList(fragment).smoothScrollToPosition(position);
    }

}
