/*
 * List refresh callback that forwards each pull, with its isHeader flag unchanged, to the list
 * activity's onPullToRefresh.
 */
package unnamed;

import co.welvonix.listeners.ListRefreshListener;
import co.welvonix.utils.BaseListActivity;

public class ListActivityRefreshListener implements ListRefreshListener {
    final BaseListActivity activity;

    public ListActivityRefreshListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListRefresh(boolean isHeader) {
        activity.onPullToRefresh(isHeader);
    }
}
