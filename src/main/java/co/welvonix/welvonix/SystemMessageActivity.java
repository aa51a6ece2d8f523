/*
 * Shows the user's system messages in a pull-to-refresh list and fetches them from the sysmsglist
 * endpoint ten at a time. onCreate builds the list, the adapter and the image options, then shows
 * a waiting dialog and starts the first request; later pulls arrive through
 * SystemMessageRefreshListener. Each request is answered by a SystemMessageResponseHandler that is
 * given this activity. The static accessors expose the private fields to the classes that receive
 * the activity. lastMessageTime is the paging cursor sent when more messages are requested.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.SystemMessage;
import co.welvonix.utils.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;
import java.util.List;

import unnamed.SystemMessageAdapter;
import unnamed.SystemMessageRefreshListener;
import unnamed.SystemMessageResponseHandler;

public class SystemMessageActivity extends BaseActivity{

    private PullToRefreshListView refreshView;

    private ListView listView;
    private SystemMessageAdapter adapter;
    private List<SystemMessage> messages;//list of messages
    /**
     * Paging cursor. It is written only through setLastMessageTime and stays 0.0 until then.
     */
    private double lastMessageTime;
    private int pageSize;
    private DisplayImageOptions displayOptions;

    /*----Accessors used by the adapter and the listeners----*/
    public static double setLastMessageTime(SystemMessageActivity activity, double lastMessageTime) {
        activity.lastMessageTime = lastMessageTime;
        return lastMessageTime;
    }

    public static PullToRefreshListView getRefreshView(SystemMessageActivity activity) {
        return activity.refreshView;
    }

    public static List getMessages(SystemMessageActivity activity) {
        return activity.messages;
    }

    public static SystemMessageAdapter getAdapter(SystemMessageActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(SystemMessageActivity activity) {
        return activity.listView;
    }

    public static DisplayImageOptions getDisplayOptions(SystemMessageActivity activity) {
        return activity.displayOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        setActionBarTitle(R.string.system_message);

        /*----Initialize fields----*/
        messages = new LinkedList<>();

        // Sent as msg_count on every request, so each page asks for 10 messages.
        pageSize = 10;
        refreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        /*---- Initialize the adapter----*/
        adapter = new SystemMessageAdapter(this, null );

        /*---- Initialize the listView----*/
        setupListView();

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_fail_btn)
                .showImageForEmptyUri(R.drawable.load_fail_btn)
                .showImageOnFail(R.drawable.load_fail_btn)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // The dialog is shown before the first fetch, which asks for the newest page without a
        // last_msg_time.
        showMyDialog(R.string.just_a_moment, true);
        onPullToRefresh(false);
    }

    private void setupListView() {

        listView = refreshView.getRefreshableView();
        // A transparent selector removes the default pressed highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Only a pull from the list's start triggers a refresh, and the list stays scrollable
        // while a refresh runs.
        refreshView.setMode(Mode.PULL_FROM_START);
        refreshView.setScrollingWhileRefreshingEnabled(true);
        refreshView.setOnRefreshListener(new SystemMessageRefreshListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        // A reload always restarts from the newest page instead of appending to the list.
        onPullToRefresh(false);
        super.onReload();
    }

    /**
     * get system messages from client
     * @param isLoadMore is loading more or not
     */
    public void onPullToRefresh(boolean isLoadMore){

        RequestParams params = new RequestParams();

        params.add("msg_count",String.valueOf(pageSize));

        // Only load-more requests carry the cursor. For example, a lastMessageTime of 1.5E9 is
        // sent as last_msg_time "1.5E9" by String.valueOf; a refresh sends msg_count alone.
        if (isLoadMore) {
            params.add("last_msg_time",String.valueOf(lastMessageTime));
        }

        // The same isLoadMore flag is passed to the response handler together with this activity.
        WelvonixHttpClient.get(mActivity,"sysmsglist", params, new SystemMessageResponseHandler(this,isLoadMore));
    }

}
