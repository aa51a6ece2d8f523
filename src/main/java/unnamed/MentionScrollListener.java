/*
 * Starts loading the next page of mentions when the list comes to rest on its last item. The fling
 * and touch-scroll states, and onScroll, do nothing.
 */
package unnamed;

import android.widget.AbsListView;
import co.welvonix.view.RefreshViewFooter;

import co.welvonix.welvonix.chat.MentionActivity;

public class MentionScrollListener implements AbsListView.OnScrollListener {

    final MentionActivity activity;

    public MentionScrollListener(MentionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 滚动到底部
                if (!MentionActivity.isReachedEnd(activity) && MentionActivity.getListView(activity).getLastVisiblePosition() == (MentionActivity.getListView(activity).getCount() - 1)) {
                    if (MentionActivity.getAdapter(activity).getFooterViewStatus() != 2 && MentionActivity.getAdapter(activity).getFooterViewStatus() != 3) {
                        if (!MentionActivity.isLoadingMore(activity)) {
                            MentionActivity.getAdapter(activity).setFooterViewStatus(RefreshViewFooter.LOADING);
                            MentionActivity.loadMentions(activity, false);
                        }
                    }
                }

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
