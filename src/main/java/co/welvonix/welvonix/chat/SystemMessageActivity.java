/*
 * Shows a pull-to-refresh list of system messages fetched from the "sysmsglist" endpoint. onCreate
 * creates the empty message list and the adapter, wires the list view, shows a loading dialog and
 * requests the first page. A pull from the top goes through SystemMessagePullListener, and each
 * response goes to SystemMessageLoadHandler; both are given this activity. The static accessors
 * expose the message list, adapter, views and last-message time to such callers. MessageAdapter2
 * renders each SystemMessage through a ViewHolder, showing a time label only after a gap and the
 * image, title and subtitle section only when they are present.
 */
package co.welvonix.welvonix.chat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.SystemMessage;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.SystemMessageClickListener;
import unnamed.SystemMessageLoadHandler;
import unnamed.SystemMessagePullListener;

public class SystemMessageActivity extends BaseActivity {
    private List<SystemMessage> messages;
    private MessageAdapter2 adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;

    /**
     * Sent as last_msg_time on refresh requests; this class changes it only through
     * setLastMsgTime, so it stays 0.0 until a caller sets it.
     */
    private double lastMsgTime;// 记录最后一条信息的时间
    private int msgCount;// 每次拉取信息的数量

    /**
     * Returns the value it stored, so a caller can assign the field and use the value in one
     * expression.
     */
    public static double setLastMsgTime(SystemMessageActivity activity, double lastMsgTime) {
        activity.lastMsgTime = lastMsgTime;
        return lastMsgTime;
    }

    public static PullToRefreshListView getPullToRefreshListView(SystemMessageActivity activity) {
        return activity.pullToRefreshListView;
    }

    public static List<SystemMessage> getMessages(SystemMessageActivity activity) {
        return activity.messages;
    }

    public static MessageAdapter2 getAdapter(SystemMessageActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(SystemMessageActivity activity) {
        return activity.listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);

        setActionBarTitle(R.string.system_message);

        messages = new LinkedList<>();
        // Page size, sent as msg_count with every request.
        msgCount = 10;

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        adapter = new MessageAdapter2();
        // initListView reads pullToRefreshListView and adapter, so both must be assigned before
        // this call.
        initListView();
        showMyDialog(R.string.loading, true);
        // The first load passes false, so the request carries no last_msg_time.
        onPullToRefresh(false);
    }

    private void initListView() {
        listView = pullToRefreshListView.getRefreshableView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only a pull from the top starts a refresh; the list has no pull-from-end loading.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new SystemMessagePullListener(this));
        listView.setAdapter(adapter);
    }


    /**
     * Requests the first page again, the same way onCreate does, before the base class handles the
     * reload.
     */
    @Override
    public void onReload() {
        onPullToRefresh(false);
        super.onReload();
    }

    /**
     * Always sends msg_count and adds last_msg_time only when refresh is true; the handler
     * receives the same flag so it knows which kind of load it answers. Example: with msgCount 10
     * and refresh false the query is just msg_count=10; with refresh true and lastMsgTime 1500.5
     * it also carries last_msg_time=1500.5.
     */
    public void onPullToRefresh(boolean refresh) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("msg_count", String.valueOf(msgCount));
        if (refresh) {
            hashMap.put("last_msg_time", String.valueOf(lastMsgTime));
        }
        WelvonixHttpClient.get(mActivity, "sysmsglist",
                hashMap,
                new SystemMessageLoadHandler(this, refresh));
    }

    /**
     * Adapter
     */
    public class MessageAdapter2 extends BaseListAdapter {
        public final SystemMessageActivity activity = SystemMessageActivity.this;

        private MessageAdapter2() {
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports type 0, so any recycled row can be reused at any position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SystemMessage chatMessage = messages.get(position);

            ViewHolder holder;
            // A row is inflated when there is nothing to recycle, or when the recycled row's
            // holder is marked stale; otherwise its holder is reused from the tag.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.list_system_message, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder.isStale) {
                    convertView = mActivity.getLayoutInflater().inflate(R.layout.list_system_message, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
            }

            //timestamp
            long timestamp = (long) (chatMessage.create_time * 1000);
            String timeLabel = Utils.timestampToChatTime(timestamp);

            boolean showTimeLabel;
            // The first row always shows its time, because there is no earlier message to compare
            // with.
            if (position > 0) {
                double previousTime = messages.get(position-1).create_time;
                // A label is shown only when at least 120 seconds separate this message from the
                // previous one. The current time is cut to whole seconds by the integer division,
                // while the previous time is not. Example: previous 1000.0 and current 1090.4 give
                // 1090 - 1000 = 90, so the label is hidden; a current time of 1125.0 gives 125 and
                // the label is shown. A message older than its predecessor gives a negative gap,
                // so its label is hidden.
                boolean shouldTimeshown = !(timestamp / 1000L - previousTime < 120.0);
                showTimeLabel = shouldTimeshown;
            } else {
                showTimeLabel = true;
            }

            if (showTimeLabel) {
                holder.text_time.setVisibility(View.VISIBLE);
                holder.text_time.setText(timeLabel);
            } else {
                holder.text_time.setVisibility(View.GONE);
            }


            //image
            if (Utils.isStringNotNull(chatMessage.pic)) {
                holder.image.setVisibility(View.VISIBLE);
                // A zero or negative ratio leaves the view's current aspect ratio unchanged.
                if (chatMessage.aspect_ratio > 0) {
                    holder.image.setAspectRatio((float) chatMessage.aspect_ratio);
                }
                holder.image.setImageURI(Uri.parse(chatMessage.pic));
            } else {
                holder.image.setVisibility(View.GONE);
            }


            //title
            if (Utils.isStringNotNull(chatMessage.title)) {
                holder.text_title.setVisibility(View.VISIBLE);
                holder.text_title.setText(chatMessage.title);
            } else {
                holder.text_title.setVisibility(View.GONE);
            }

            //text_description
            holder.text_description.setText(chatMessage.description);


            // The subtitle controls the divider, the "more" section and the click handler
            // together. Clearing the listener in the else branch stops a recycled row from keeping
            // the click handler of an earlier message.
            if (Utils.isStringNotNull(chatMessage.subtitle)) {
                holder.text_subtitle.setText(chatMessage.subtitle);
                holder.layout_more.setVisibility(View.VISIBLE);
                holder.view_divider.setVisibility(View.VISIBLE);
                holder.layout_content.setOnClickListener(new SystemMessageClickListener(this, chatMessage));
            } else {
                holder.layout_more.setVisibility(View.GONE);
                holder.view_divider.setVisibility(View.GONE);
                holder.layout_content.setOnClickListener(null);
            }

            return convertView;
        }
    }

    /**
     * Holds the views of one list_system_message row; ButterKnife.bind fills the annotated fields
     * through the generated binder.
     */
    public class ViewHolder {

        @Bind(R.id.layout_content)
        LinearLayout layout_content;
        //timestamp
        @Bind(R.id.text_time)
        TextView text_time;
        //Image
        @Bind(R.id.image)
        SimpleDraweeView image;
        //Title
        @Bind(R.id.text_title)
        TextView text_title;
        //text_description
        @Bind(R.id.text_description)
        EmojiconTextView text_description;
        @Bind(R.id.view_divider)
        View view_divider;
        @Bind(R.id.layout_more)
        LinearLayout layout_more;
        @Bind(R.id.text_subtitle)
        TextView text_subtitle;

        /**
         * When true, getView discards this holder's row and inflates a fresh one instead of
         * reusing it.
         */
        boolean isStale;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
