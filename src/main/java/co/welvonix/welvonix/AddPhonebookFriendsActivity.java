/*
 * Reads the device's phone contacts, keeps the numbers that pass a phone-number check, and posts
 * them to the "recommend" endpoint to get matching users for a pull-to-refresh list. readContacts
 * fills two structures at once. The first is params.user_list, which Gson serializes as the
 * request body. The second is phoneNames, which maps each normalized number to its contact name.
 * The response handler and the click and refresh listeners each receive this activity. The adapter
 * renders users and uses phoneNames to show each match's contact name beside the account name.
 */
package co.welvonix.welvonix;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.httpmodule.RecommendPhonebookParams;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.PhonebookRefreshListener;
import unnamed.PhonebookItemClickListener;
import unnamed.PhonebookUploadResponseHandler;
import unnamed.PhonebookViewHolder;

public class AddPhonebookFriendsActivity extends BaseActivity {

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;

    private RecommendPhonebookParams params;
    private List<NewUser> users;
    /**
     * Keyed by normalized number; a number stored under two contacts keeps the last name read,
     * while user_list gets an entry for each.
     */
    Map<String, String> phoneNames;

    private ImageAdapter adapter;

    /**
     * Column order matters: readContacts reads index 0 as the name and index 1 as the number.
     */
    private final static String[] contactProjection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phonebook_friends);

        setActionBarTitle(R.string.recommend_friends_phonebook);

        phoneNames = new HashMap<String, String>();
        users = new LinkedList<NewUser>();
        params = new RecommendPhonebookParams();

        // "phone" marks the upload as coming from the address book; user_list starts empty and
        // readContacts fills it.
        params.platform = "phone";
        params.user_list = new LinkedList<List<Long>>();

        initViews();

        // The refreshing state and the dialog appear before contacts are read, so progress shows
        // during the cursor scan, which runs on this thread.
        pullToRefreshList.setRefreshing();
        showMyDialog(R.string.searching_friends, true);

        readContacts();
    }

    private void initViews() {
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.add_phonebook_friends_list);
        listView = pullToRefreshList.getRefreshableView();

        pullToRefreshList.setMode(Mode.PULL_FROM_START);
        pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshList.setOnRefreshListener(new PhonebookRefreshListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        listView.setOnItemClickListener(new PhonebookItemClickListener(this));

        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
    }

    private void readContacts() {
        try {
            Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, null, null, null);
            if (phone != null) {
                while (phone.moveToNext()) {
                    String number = phone.getString(1);
                    String name = phone.getString(0);
                    // Strips dashes, the +86 prefix and spaces, so "+86 138-1234-5678" becomes
                    // "13812345678" before validation.
                    number = number.replace("-", "");
                    number = number.replace("+86", "");
                    number = number.replace(" ", "");

                    if (!TextUtils.isEmpty(number) && Utils.checkPhoneNum(number)) {
                        List<Long> userList = new LinkedList<Long>();
                        // Each entry is a two-element list: the number as a Long, followed by the
                        // constant 1.
                        userList.add(Long.valueOf(number));
                        userList.add(1L);
                        params.user_list.add(userList);
                        phoneNames.put(String.valueOf(number), String.valueOf(name));
                    }
                }
                // The cursor is closed before the upload, and the upload happens only when the
                // query returned a cursor.
                phone.close();

                //调用后台接口，进行推荐值获取，以及调用后台接口更新后台的通讯录
                uploadPhonebook();
            }
        } catch (Exception e) {
            // Any failure while reading hides the dialog and skips the upload, such as a missing
            // contacts permission or a number that Long.valueOf cannot parse.
            hideMyDialog();
        }
    }

    private void uploadPhonebook() {
        // The whole params object, the platform plus every collected entry, becomes the JSON body.
        String json = new Gson().toJson(params);
        WelvonixHttpClient.post(mActivity, "recommend", json, new PhonebookUploadResponseHandler(this));
    }

    @Override
    public void onReload() {
        // Jumps to the first row and shows the refreshing state before the base class reload runs.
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
            // Returns null, so item lookups must go through users by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhonebookViewHolder holder;
            // Views are recycled: each newly inflated row gets its holder built once and stored as
            // its tag.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.list_item_phonebook_friend, parent, false);
                holder = new PhonebookViewHolder(AddPhonebookFriendsActivity.this);

                assert (convertView != null);

                holder.avatarView = (ImageView) convertView.findViewById(R.id.list_item_phonebook_friend_image);
                holder.genderView = (ImageView) convertView.findViewById(R.id.list_item_person_gender_image);
                holder.nameView = (EmojiconTextView) convertView.findViewById(R.id.list_item_person_name_text);
                holder.followView = (ImageView) convertView.findViewById(R.id.list_item_person_follow_status);
                holder.platformNameView = (EmojiconTextView) convertView.findViewById(R.id.list_item_phonebook_friend_name);

                convertView.setTag(holder);
            } else {
                holder = (PhonebookViewHolder) convertView.getTag();
            }

            NewUser user = users.get(position);
            holder.genderView.setImageResource(Utils.getGenderImage(user.user_gender));
            holder.nameView.setMaxWidth(Utils.dp2px(context, 140));
            holder.nameView.setText(user.name);
            // platform_name is looked up among the normalized numbers in phoneNames; a miss clears
            // the text so a recycled row does not keep an old contact name.
            if (phoneNames.containsKey(user.platform_name)) {
                holder.platformNameView.setText(phoneNames.get(user.platform_name));
            } else {
                holder.platformNameView.setText("");
            }

            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.followView, user, 11);
            // Appends the 90x90 center-square suffix to the user's picture URL.
            loadPersonImage(user.pic + "/CenterSquare90x90", holder.avatarView);

            return convertView;
        }
    }
}
