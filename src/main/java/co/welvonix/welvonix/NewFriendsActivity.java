/*
 * Shows friend suggestions built from the phone's contacts. On create it reads every contact
 * number, keeps those Utils.checkPhoneNum accepts, posts them as JSON to the "newfriend" endpoint
 * and displays the users list through NewFriendsActivity$ImageAdapter. Static accessors at the top
 * expose the adapter, the users list, the pending flag and follow/unfollow to other classes.
 * Follow and unfollow share one isFollowPending flag, so neither starts a request until that flag
 * is cleared through setFollowPending. Reloading scrolls to the top and repeats the contact read
 * and the request.
 */
package co.welvonix.welvonix;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewFriendParams;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NewFriendsResponseHandler;
import unnamed.FollowResponseHandler;
import unnamed.UnfollowResponseHandler;

public class NewFriendsActivity extends BaseActivity {

    private ListView listView;

    /**
     * Package-private so the adapter can read it directly; it starts empty and is replaced
     * wholesale by setUsers.
     */
    List<NewUser> users;

    /**
     * Request body: detail is 1, and user_list collects one [phone number, 1] pair per accepted
     * contact.
     */
    private NewFriendParams requestParams;

    /**
     * Set to true the moment follow or unfollow starts a request; while it is true, both ignore
     * further taps.
     */
    private boolean isFollowPending;

    /**
     * Column order matters: loadContacts reads the number as column 1.
     */
    private static final String[] PHONE_PROJECTION = new String[] {
        Phone.DISPLAY_NAME,
        Phone.NUMBER
    };

    public static NewFriendsActivity$ImageAdapter getAdapter(NewFriendsActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the list it was given, so a caller can assign and use it in one expression.
     */
    public static List setUsers(NewFriendsActivity activity, List users) {
        activity.users = users;
        return users;
    }

    public static void followUser(NewFriendsActivity activity, ImageView followButton, String uuid) {
        activity.follow(followButton, uuid);
    }

    public static boolean setFollowPending(NewFriendsActivity activity, boolean val) {
        activity.isFollowPending = val;
        return val;
    }

    public static void unfollowUser(NewFriendsActivity activity, ImageView followButton, String uuid) {
        activity.unfollow(followButton, uuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_friends);
        setActionBarTitle(R.string.new_friends_title);

        users = new LinkedList<NewUser>();

        isFollowPending = false;

        requestParams = new NewFriendParams();
        requestParams.detail = 1;
        // Must exist before loadContacts runs, because loadContacts appends to this list.
        requestParams.user_list = new LinkedList<>();

        // Runs before requestNewFriends, so listView and adapter are set before any network work
        // begins.
        initListView();

        requestNewFriends();
    }

    private NewFriendsActivity$ImageAdapter adapter;

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        // PauseOnScrollListener pauses image loading while the list scrolls or flings and resumes
        // it when the list stops.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

        adapter = new NewFriendsActivity$ImageAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadContacts() {
        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
        if (pCur != null) {
            while (pCur.moveToNext()) {
                String phoneNum = pCur.getString(1);
                // Dashes, the +86 prefix and spaces are stripped before the check; for example,
                // "+86 123-4567" becomes "1234567".
                phoneNum = phoneNum.replace("-", "").replace("+86", "").replace(" ", "");
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (Utils.checkPhoneNum(phoneNum)) {
                        LinkedList<Long> userInfo = new LinkedList<Long>();
                        // The number first, then the flag 1, as a two-element list of longs.
                        userInfo.add(Long.valueOf(phoneNum));
                        userInfo.add(1L);
                        requestParams.user_list.add(userInfo);
                    }
                }
            }
            pCur.close();
        }
    }

    private void requestNewFriends() {
        loadContacts();

        Gson gson = new Gson();
        // The whole params object is serialized, including every pair gathered so far in
        // user_list.
        String jsonParams = gson.toJson(requestParams);

        WelvonixHttpClient.post(mActivity, "newfriend", jsonParams, new NewFriendsResponseHandler(this));
    }

    @Override
    public void onReload() {
        // Runs before super.onReload, so the list jumps to the top and the new request is sent
        // first.
        scrollTopAndRefresh();

        super.onReload();
    }

    public void scrollTopAndRefresh() {
        listView.setSelection(0);

        requestNewFriends();
    }

    final void showLevel(NewUser user, ImageView iv1, ImageView iv2, ImageView iv3) {
        int levelEmbed = 0;

        // level mod 3 picks how many icons show: remainder 1 gives one, 2 gives two, 0 gives
        // three. So level 5 shows two icons, level 9 three and level 10 one.
        if (user.level % 3 == 1) {
            levelEmbed = 1;
        }
        else if (user.level % 3 == 2) {
            levelEmbed = 2;
        }
        else {
            levelEmbed = 3;
        }

        int resId = 0;
        // The tier picks one drawable for all three icons: up to 3 is bronze, 4 to 6 gold, 7 to 9
        // silver and above 9 star, so level 5 shows two gold icons.
        if (user.level <= 3) {
            resId = R.drawable.icon_level_bronze;
        }
        else if (user.level >= 4 && user.level <= 6) {
            resId = R.drawable.icon_level_gold;
        }
        else if (user.level >= 7 && user.level <= 9) {
            resId = R.drawable.icon_level_silver;
        }
        else {
            resId = R.drawable.icon_level_star;
        }

        if (levelEmbed == 1) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        }
        else if (levelEmbed == 2) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
        }
        else {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
        }
        // All three icons get the drawable even when hidden, so a later visibility change shows
        // the right tier.
        iv1.setImageResource(resId);
        iv2.setImageResource(resId);
        iv3.setImageResource(resId);
    }

    private void follow(final ImageView followButton, String uuid) {
        NewUser user = getMyInfo();

        // Taps made while a follow or unfollow is pending are dropped; nothing in this method
        // clears the flag, only setFollowPending does.
        if (!isFollowPending) {
            isFollowPending = true;

            JSONObject params = new JSONObject();
            try {
                params.put("to_uid", uuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The button shows the followed image before the server answers; the handler is given
            // the button and the uuid.
            followButton.setImageResource(Utils.getFollowImage(1));

            WelvonixHttpClient.post(mActivity, "follow", params.toString(),
                    new FollowResponseHandler(this, user, uuid, followButton));
        }
    }

    private void unfollow(final ImageView followButton, String uuid) {
        NewUser user = getMyInfo();

        if (!isFollowPending) {
            isFollowPending = true;

            followButton.setImageResource(Utils.getFollowImage(0));

            // Unfollow sends to_uid as a request parameter on a DELETE to the same "follow" path,
            // whereas follow posts it as a JSON body.
            RequestParams params = new RequestParams();
            params.add("to_uid", uuid);
            WelvonixHttpClient.delete(mActivity, "follow", params,
                    new UnfollowResponseHandler(this, user, uuid, followButton));
        }
    }
}
