/*
 * Runnable that, when it runs, tells the ListFragment's mList that a focusable view is available,
 * passing the list itself.
 */
package unnamed;

import android.support.v4.app.ListFragment;

public class ListFocusRunnable implements Runnable{
    final ListFragment fragment;
    
    public ListFocusRunnable(ListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void run() {
        fragment.mList.focusableViewAvailable(fragment.mList);
    }
    
}
