/*
 * Reads the device's phone contacts, normalizes each number and POSTs the valid ones as JSON to
 * "recommend". The users that come back are shown in a pull-to-refresh list. loadContacts runs
 * once from onCreate: it fills params.user_list and the phoneNames map, then sends the first
 * request. Later refreshes go through the static requestRecommend accessor and resend the same
 * params without reading the contacts again. The response handler fills users and updates the
 * adapter through the accessors. Each row pairs the server's user with the local contact name
 * whose normalized number equals that user's platform_name.
 */
package co.welvonix.welvonix.home.user.friend;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.RecommendPhonebookParams;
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
import java.util.Map;

import unnamed.AddPhonebookItemClickListener;
import unnamed.AddPhonebookRefreshListener;
import unnamed.AddPhonebookResponseHandler;

public class AddPhonebookFriendsActivity extends BaseActivity {

    /**
     * The order fixes the cursor column indexes that loadContacts reads: 0 is the display name and
     * 1 is the number.
     */
    private static final String[] phoneProjection = new String[] {Phone.DISPLAY_NAME, Phone.NUMBER};
    /**
     * Maps a normalized phone number to the contact's display name. It is written in loadContacts
     * and read by the adapter to label each row.
     */
    private Map<String, String> phoneNames;
    private RecommendPhonebookParams params;

    private ListView listView;
    private PullToRefreshListView refreshListView;
    private ImageAdapter adapter;
    private List<NewUser> users;

    // Accessors used by the listeners and response handlers in the unnamed package.
    public static void requestRecommend(AddPhonebookFriendsActivity activity) {
        activity.requestRecommend();
    }

    public static List getUsers(AddPhonebookFriendsActivity activity) {
        return activity.users;
    }

    public static PullToRefreshListView getRefreshListView(AddPhonebookFriendsActivity activity) {
        return activity.refreshListView;
    }

    public static ImageAdapter getAdapter(AddPhonebookFriendsActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phonebook_friends);
        setActionBarTitle(R.string.phonebook_friend);
        phoneNames = new HashMap<String, String>();
        users = new LinkedList<>();
        params = new RecommendPhonebookParams();
        params.platform = "phone";
        // Each element is a pair [phone number, 1]; the list is filled once in loadContacts and
        // reused on every refresh.
        params.user_list = new LinkedList<>();
        initListView();
        // The list view must exist before setRefreshing is called, so initListView comes first.
        // The contact query then runs synchronously inside onCreate, with the loading dialog
        // already showing.
        refreshListView.setRefreshing();
        showMyDialog(R.string.loading, true);
        loadContacts();
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        refreshListView.setOnRefreshListener(new AddPhonebookRefreshListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(null));
        listView.setOnItemClickListener(new AddPhonebookItemClickListener(this));
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Loads contacts and sends the first request. Any exception, such as a
     * denied contacts permission, only dismisses the loading dialog and nothing is sent.
     */
    private void loadContacts() {
        try {
            ContentResolver cr = context.getContentResolver();
            // A null selection and null sort order ask for every phone row in the provider's
            // default order.
            Cursor phones = cr.query(Phone.CONTENT_URI, phoneProjection, null, null, null);
            // Without a cursor the method returns early: nothing is added to user_list and no
            // request is sent.
            if (phones == null) {
                return;
            }
            while (phones.moveToNext()) {
                String tmpPhoneNum = phones.getString(1);
                // Dashes, the +86 prefix and spaces are stripped, in that order, so "+86 12-34"
                // becomes "1234". The normalized string is used both as the number sent to the
                // server and as the key in phoneNames.
                tmpPhoneNum = tmpPhoneNum.replace("-", "").replace("+86", "").replace(" ", "");
                String tmpPhoneName = phones.getString(0);
                // Only numbers that are non-empty after stripping and pass Utils.checkPhoneNum go
                // on, so Long.valueOf parses only accepted strings.
                if (!TextUtils.isEmpty(tmpPhoneNum) && Utils.checkPhoneNum(tmpPhoneNum)) {
                    LinkedList<Long> userIdentity = new LinkedList<Long>();
                    // Each entry is a two-element list, the number as a long followed by 1. For
                    // example "1234" becomes [1234, 1] inside user_list.
                    userIdentity.add(Long.valueOf(tmpPhoneNum).longValue());
                    userIdentity.add(1L);
                    params.user_list.add(userIdentity);
                    // A number that appears on several contacts adds one pair for each, but
                    // phoneNames keeps only the last name seen. A null name is stored as the text
                    // "null" by String.valueOf.
                    phoneNames.put(tmpPhoneNum, String.valueOf(tmpPhoneName));
                }
            }
            // The cursor is closed before the request is sent. Any exception in the query or loop
            // skips both this close and the request, and the catch below only hides the dialog.
            phones.close();
            requestRecommend();
        } catch (Exception e) {
            hideMyDialog();
        }
    }

    private void requestRecommend() {
        // The whole params object is serialized, so the body holds platform "phone" and user_list
        // as an array of [number, 1] pairs.
        String phoneListStr = new Gson().toJson(params);
        WelvonixHttpClient.post(mActivity, "recommend", phoneListStr,
                new AddPhonebookResponseHandler(this));
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();
    }

    public void scrollTopAndRefresh() {
        // Jumps back to the first row before showing the refresh indicator, so the indicator at
        // the top of the list is visible.
        listView.setSelection(0);
        refreshListView.setRefreshing();
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the users list, which the response handler fills and the
            // adapter only reads.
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
                view = mActivity.getLayoutInflater().inflate(R.layout.list_phonebook_friend, parent,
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

            NewUser phoneFriend = users.get(position);

            // This list reads user_gender, while the recommend and Weibo rows read gender.
            holder.genderImage.setImageResource(Utils.getGenderImage(phoneFriend.user_gender));
            holder.nameText.setMaxWidth(Utils.dp2px(context, 140.0F));
            holder.nameText.setText(phoneFriend.name);

            // A contact name appears only when the server's platform_name equals one of the
            // normalized numbers collected in loadContacts.
            if (phoneNames.containsKey(phoneFriend.platform_name)) {
                holder.platformNameText.setText(phoneNames.get(phoneFriend.platform_name));
            } else {
                // The name is cleared so that a recycled row does not keep the contact name from
                // the previous user shown in it.
                holder.platformNameText.setText("");
            }

            // Passes 11 for this list; the recommend section passes 10 and the Weibo list 12.
            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.followImage,
                    phoneFriend, 11);
            holder.avatarView.setImageURI(Uri.parse(phoneFriend.pic + "/CenterSquare90x90"));
            return view;
        }
    }

    class ViewHolder {
        SimpleDraweeView avatarView;
        ImageView genderImage, followImage;
        EmojiconTextView nameText, platformNameText;
    }
}
