/*
 * Pull-to-refresh listener for the mention list. Pulling down calls MentionActivity.loadMentions
 * with the refresh flag set to true; pulling up does nothing.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.welvonix.chat.MentionActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class MentionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MentionActivity activity;

    public MentionRefreshListener(MentionActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MentionActivity.loadMentions(activity, true);
    }
}
