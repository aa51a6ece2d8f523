/*
 * List refresh callback that forwards each pull, with its isHeader flag unchanged, to the list
 * fragment's onPullToRefresh.
 */
package unnamed;

import co.welvonix.listeners.ListRefreshListener;
import co.welvonix.utils.BaseListFragment;

public class ListFragmentRefreshListener implements ListRefreshListener {
    final BaseListFragment fragment;

    public ListFragmentRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListRefresh(boolean isHeader) {
        fragment.onPullToRefresh(isHeader);
    }
}
