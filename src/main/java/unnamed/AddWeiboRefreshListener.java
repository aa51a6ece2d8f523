/*
 * Pull-down on the Weibo friend list calls the activity's requestRecommend to reload it; the
 * pull-up handler is empty, so there is no paging from the bottom.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.welvonix.home.user.friend.AddWeiboFriendsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AddWeiboRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AddWeiboFriendsActivity activity;

    public AddWeiboRefreshListener(AddWeiboFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AddWeiboFriendsActivity.requestRecommend(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
