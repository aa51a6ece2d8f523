/*
 * Lists recommended friends from the user's Sina Weibo account. It sends the stored account token
 * to the "recommend" endpoint and shows the returned users in a pull-to-refresh list. It reuses
 * the phonebook friends layout and view ids. The response handler, refresh listener and click
 * listener each receive this activity, and the adapter reads users for every row. When a row's
 * platform name is empty, the whole users list is serialized into a log report.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedList;
import java.util.List;

import unnamed.WeiboRefreshListener;
import unnamed.WeiboItemClickListener;
import unnamed.WeiboFriendsResponseHandler;
import unnamed.WeiboViewHolder;

public class AddWeiboFriendsActivity extends BaseActivity {

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;

    private List<NewUser> users;

    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the phonebook screen's layout, so the list is found through the phonebook list
        // id.
        setContentView(R.layout.activity_add_phonebook_friends);

        setActionBarTitle(R.string.weibo_friends);

        users = new LinkedList<NewUser>();

        initViews();

        pullToRefreshList.setRefreshing();
        showMyDialog(R.string.searching_friends, true);

        loadFriends();
    }

    private void initViews() {
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.add_phonebook_friends_list);
        listView = pullToRefreshList.getRefreshableView();

        pullToRefreshList.setMode(Mode.PULL_FROM_START);
        pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshList.setOnRefreshListener(new WeiboRefreshListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        listView.setOnItemClickListener(new WeiboItemClickListener(this));

        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
    }

    private void loadFriends() {
        // Relies on getMyInfo returning the signed-in user, whose token goes with the Sina lookup.
        NewUser user = getMyInfo();

        RequestParams params = new RequestParams();
        // Platform "sina" plus the token asks for Weibo friends; the phonebook screen posts
        // contacts to the same endpoint instead.
        params.add("platform", "sina");
        params.add("token", user.token);

        WelvonixHttpClient.get(mActivity, "recommend", params, new WeiboFriendsResponseHandler(this));
    }

    @Override
    public void onReload() {
        // Same order as the phonebook screen: jump to the first row, show the refreshing state,
        // then let the base class reload.
        scrollTopAndRefresh();
        super.onReload();
    }

    public void scrollTopAndRefresh() {
        listView.setSelection(0);
        pullToRefreshList.setRefreshing();
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; rows are read from users by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeiboViewHolder holder;
            if (convertView == null) {
                // Binds the Weibo row layout through the same view ids the phonebook row uses.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.list_item_weibo_friend, parent, false);
                holder = new WeiboViewHolder(AddWeiboFriendsActivity.this);

                assert (convertView != null);

                holder.avatarView = (ImageView) convertView.findViewById(R.id.list_item_phonebook_friend_image);
                holder.genderView = (ImageView) convertView.findViewById(R.id.list_item_person_gender_image);
                holder.nameView = (EmojiconTextView) convertView.findViewById(R.id.list_item_person_name_text);
                holder.followView = (ImageView) convertView.findViewById(R.id.list_item_person_follow_status);
                holder.platformNameView = (EmojiconTextView) convertView.findViewById(R.id.list_item_phonebook_friend_name);

                convertView.setTag(holder);
            } else {
                holder = (WeiboViewHolder) convertView.getTag();
            }

            NewUser user = users.get(position);

            // Reads user.gender, whereas the phonebook adapter reads user_gender for the same
            // icon.
            holder.genderView.setImageResource(Utils.getGenderImage(user.gender));
            holder.nameView.setText(user.name);
            holder.nameView.setMaxWidth(Utils.dp2px(context, 140));
            if (holder.platformNameView == null) {
                reportLogToUmeng("AddWeiboFriendsActivity holder.personPlatformName = null");
            }

            // When isStringNotNull is false, the report includes the full friend list as JSON, so
            // the log shows which entries lack a platform name.
            if (!Utils.isStringNotNull(user.platform_name)) {
                Gson gson = new Gson();
                String friendList = gson.toJson(users);
                reportLogToUmeng("AddWeiboFriendsActivity friend.social_name = null" + "\n" + "friendList : " + friendList);
            }
            // Set on every bind, so a recycled row shows the current user's platform name.
            holder.platformNameView.setText(user.platform_name);

            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.followView, user, 12);
            // The avatar uses the 90x90 center-square variant of the picture URL.
            loadPersonImage(user.pic + "/CenterSquare90x90", holder.avatarView);

            return convertView;
        }
    }
}
