/*
 * Reloads the phonebook recommendations when the list is pulled down, by calling the activity's
 * requestRecommend; the pull-up handler is empty, so the list only refreshes from the top.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.welvonix.home.user.friend.AddPhonebookFriendsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AddPhonebookRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AddPhonebookFriendsActivity activity;

    public AddPhonebookRefreshListener(AddPhonebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AddPhonebookFriendsActivity.requestRecommend(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
