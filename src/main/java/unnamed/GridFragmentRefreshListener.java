/*
 * List refresh callback that forwards each pull, with its isHeader flag unchanged, to the grid
 * fragment's onPullToRefresh.
 */
package unnamed;

import co.welvonix.listeners.ListRefreshListener;
import co.welvonix.utils.BaseGridFragment;

public class GridFragmentRefreshListener implements ListRefreshListener {
    final BaseGridFragment fragment;

    public GridFragmentRefreshListener(BaseGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListRefresh(boolean isHeader) {
        fragment.onPullToRefresh(isHeader);
    }
}
