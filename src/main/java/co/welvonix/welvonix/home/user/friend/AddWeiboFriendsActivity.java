/*
 * Shows recommended Weibo friends in a pull-to-refresh list. onCreate builds the list and sends a
 * GET to "recommend" with platform "sina" and the current user's token. The response handler,
 * refresh listener and item click listener come from outside this class. They call back through
 * the static accessors to read users, update the adapter, stop the refresh view and send the
 * request again. Each request rebuilds its parameters from getMyInfo, so it always carries the
 * token current at that moment. The screen reuses the phonebook screen's layout, so both look up
 * the same view ids.
 */
package co.welvonix.welvonix.home.user.friend;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.AddWeiboItemClickListener;
import unnamed.AddWeiboRefreshListener;
import unnamed.AddWeiboResponseHandler;

public class AddWeiboFriendsActivity extends BaseActivity {

    private ListView listView;
    private PullToRefreshListView refreshListView;
    private ImageAdapter adapter;
    private List<NewUser> users;

    // Accessors used by the listeners and response handlers in the unnamed package.
    public static void requestRecommend(AddWeiboFriendsActivity activity) {
        activity.requestRecommend();
    }

    public static List getUsers(AddWeiboFriendsActivity activity) {
        return activity.users;
    }

    public static PullToRefreshListView getRefreshListView(AddWeiboFriendsActivity activity) {
        return activity.refreshListView;
    }

    public static ImageAdapter getAdapter(AddWeiboFriendsActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the phonebook layout, so pulltorefresh_listview is found under the same id in
        // initListView.
        setContentView(R.layout.activity_add_phonebook_friends);
        setActionBarTitle(R.string.weibo_friend);

        users = new LinkedList<>();

        initListView();
        // The list must be set up by initListView before the refresh indicator and the loading
        // dialog are shown and the first request is sent.
        refreshListView.setRefreshing();
        showMyDialog(R.string.loading, true);
        requestRecommend();
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        refreshListView.setOnRefreshListener(new AddWeiboRefreshListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(null));
        listView.setOnItemClickListener(new AddWeiboItemClickListener(this));
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
    }

    private void requestRecommend() {
        // User info is read on every call, so a refresh sends whatever token the current user
        // holds at that moment.
        NewUser myInfo = getMyInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "sina");
        params.put("token", myInfo.token);
        // Unlike the phonebook screen, which POSTs a JSON body, this request is a GET with the
        // platform and token passed as a string map.
        WelvonixHttpClient.get(mActivity, "recommend", params,
                new AddWeiboResponseHandler(this));
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();
    }

    public void scrollTopAndRefresh() {
        listView.setSelection(0);
        refreshListView.setRefreshing();
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null, so any code that needs the user for a row has to index users by
            // position itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(R.layout.list_weibo_friend, parent,
                        false);
                holder = new ViewHolder();
                assert view != null;
                holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.person_avatar);
                holder.genderImage = (ImageView) view.findViewById(R.id.image_gender);
                holder.nameText = (EmojiconTextView) view.findViewById(R.id.text_name);
                holder.followImage = (ImageView) view.findViewById(R.id.image_follow);
                holder.platformNameText = (EmojiconTextView) view
                        .findViewById(R.id.text_platform_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // This list reads gender, while the phonebook list reads user_gender.
            NewUser sinaFriend = users.get(position);

            holder.genderImage.setImageResource(Utils.getGenderImage(sinaFriend.gender));
            holder.nameText.setText(sinaFriend.name);
            holder.nameText.setMaxWidth(Utils.dp2px(context, 140.0F));

            // A missing platform-name view is reported through Utils.reportErrorToBugly, and
            // rendering of the row continues.
            if (holder.platformNameText == null) {
                Utils.reportErrorToBugly("AddWeiboFriendsActivity holder.personPlatformName = null");
            }
            // When Utils.isStringNotNull rejects platform_name, the report includes the whole
            // users list serialized with Gson, so the failing entry can be seen alongside the
            // others.
            if (!Utils.isStringNotNull(sinaFriend.platform_name)) {
                Utils.reportErrorToBugly("AddWeiboFriendsActivity friend.social_name = null\nfriendList : "
                        + new Gson().toJson(users));
            }

            holder.platformNameText.setText(sinaFriend.platform_name);
            // Passes 12 for this list; the recommend section passes 10 and the phonebook list 11.
            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.followImage, sinaFriend,
                    12);
            // A fixed size suffix is appended to the base picture address to request the 90 by 90
            // center-cropped square.
            holder.avatarView.setImageURI(Uri.parse(sinaFriend.pic + "/CenterSquare90x90"));
            return view;
        }
    }

    class ViewHolder {
        SimpleDraweeView avatarView;
        ImageView genderImage, followImage;
        EmojiconTextView nameText, platformNameText;
    }

}
