/*
 * Pull listener for the system message list: a pull down calls onPullToRefresh(true) on the
 * activity, and a pull up does nothing.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.welvonix.chat.SystemMessageActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SystemMessagePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SystemMessageActivity activity;

	public SystemMessagePullListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.onPullToRefresh(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
