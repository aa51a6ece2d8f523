/*
 * Activity that shows likes, comment likes and radar likes in one pull-to-refresh list. onCreate
 * resets the three paging cursors, creates an empty list and the adapter, then starts a first
 * refresh. onPullToRefresh sends a single "userlikeall" request asking for up to 20 of each kind,
 * and adds the three cursors only when loading older items. The static methods give other classes
 * access to private state: the list, the adapter, the cursors, sortAndLimit and showEmpty. Because
 * the list is shared by reference, the adapter always reads the entries that were last stored in
 * it.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.LikeAll;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.LikeAllResponseHandler;
import unnamed.LikeTimeComparator;

/**
 * 赞，评论赞，雷达赞列表
 */
public class LikeActivity extends BaseListActivity {
    /**
     * Number of leading rows the adapter tints. It comes from the launching intent and is 0,
     * meaning no tint, when that extra is absent.
     */
    int unreadMessageNum;
    /**
     * 上次赞时间
     */
    private double lastLikeTime;
    /**
     * 上次评论赞时间
     */
    private double lastReplyLikeTime;
    /**
     * 上次雷达赞时间
     */
    private double lastRadarLikeTime;
    private ImageView emptyImage;

    private LikeActivity$ImageAdapter adapter;
    private List<LikeAll> likeList;

    /**
     * The static setters return the value they store, so a caller can assign a cursor and use the
     * value in the same expression.
     */
    public static double setLastLikeTime(LikeActivity activity, double lastLikeTime) {
        activity.lastLikeTime = lastLikeTime;
        return lastLikeTime;
    }

    public static List getLikeList(LikeActivity activity) {
        return activity.likeList;
    }

    public static List sortAndLimit(LikeActivity activity, List list) {
        return activity.sortAndLimit(list);
    }

    public static double setLastReplyLikeTime(LikeActivity activity, double lastReplyLikeTime) {
        activity.lastReplyLikeTime = lastReplyLikeTime;
        return lastReplyLikeTime;
    }

    public static void showEmpty(LikeActivity activity) {
        activity.showEmpty();
    }

    public static double getLastLikeTime(LikeActivity activity) {
        return activity.lastLikeTime;
    }

    public static double setLastRadarLikeTime(LikeActivity activity, double lastRadarLikeTime) {
        activity.lastRadarLikeTime = lastRadarLikeTime;
        return lastRadarLikeTime;
    }

    public static double getLastReplyLikeTime(LikeActivity activity) {
        return activity.lastReplyLikeTime;
    }

    public static double getLastRadarLikeTime(LikeActivity activity) {
        return activity.lastRadarLikeTime;
    }

    public static LikeActivity$ImageAdapter getAdapter(LikeActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_works_comment_new);

        setActionBarTitle(R.string.title_like);

        lastLikeTime = 0;
        lastReplyLikeTime = 0;
        lastRadarLikeTime = 0;

        likeList = new LinkedList<LikeAll>();
        unreadMessageNum = getIntent().getIntExtra("unreadMessageNum", 0);

        emptyImage = (ImageView) findViewById(R.id.empty);

        // 初始化PullToRefreshListView
        PullToRefreshListView plv = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        adapter = new LikeActivity$ImageAdapter(this);
        initPullRefreshListView(plv, adapter, imageLoader);

        // Shows the loading dialog, then requests the first page; isPullDown true means no cursor
        // parameters are sent.
        showMyDialog(R.string.dialog_message_loading, true);
        onPullToRefresh(true);
    }

    @Override
    public void onReload() {
        // Scrolls to the top and refreshes before the base class's own reload handling runs.
        scrollTopAndRefresh();
        super.onReload();
    }

    @Override
    public void onPullToRefresh(boolean isPullDown) {

        RequestParams params = new RequestParams();
        params.add("likecount", "20");
        params.add("replylikecount", "20");
        params.add("radar_like_count", "20");

        // Only a pull-up request carries the cursors. A double concatenated with "" gives text
        // such as "0.0" while a cursor is still unset.
        if (!isPullDown) {
            params.add("last_like_time", lastLikeTime + "");
            params.add("last_reply_like_time", lastReplyLikeTime + "");
            params.add("last_radar_like_time", lastRadarLikeTime + "");
        }

        WelvonixHttpClient.get(mActivity, "userlikeall", params, new LikeAllResponseHandler(LikeActivity.this, isPullDown));
    }

    /**
     * 获取新数据后排序并删除老数据只保留20条最新的
     */
    private List<LikeAll> sortAndLimit(List<LikeAll> oldListData) {
        // Sorts the shared list in place with LikeTimeComparator and trims it from the tail. For
        // example, 35 entries lose their last 15, and the same list object is returned.
        Collections.sort(oldListData, new LikeTimeComparator(this, null));

        while (oldListData.size() > 20) {
            oldListData.remove(oldListData.size() - 1);
        }
        return oldListData;
    }

    /**
     * Hides the list and shows the empty-state image in its place.
     */
    private void showEmpty() {
        hideListView();
        emptyImage.setVisibility(View.VISIBLE);
    }
}
