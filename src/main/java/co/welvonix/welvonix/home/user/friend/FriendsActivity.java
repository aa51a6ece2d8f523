/*
 * Shows a paged list of the users one profile follows or is followed by, with two action-bar tabs
 * to switch between the lists. onCreate reads the profile id, counts and mode from the intent,
 * wires the action bar and list, then calls refreshTabs, which empties the list and calls
 * scrollTopAndRefresh. Pull gestures arrive in onPullToRefresh and become loadFriends requests to
 * the "follow" or "fans" endpoint, whose response goes to a handler built with this activity.
 * Public static accessors let code holding the activity read and change its private state: tab,
 * counts, user list and paging time. ImageAdapter draws one row per user plus an optional footer,
 * and when friendType is 1 a pet picked in a CHAT_CHOOSE_PET screen is passed back to this
 * activity's caller.
 */
package co.welvonix.welvonix.home.user.friend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.FriendsAddFriendsClickListener;
import unnamed.FriendsFansTabClickListener;
import unnamed.FriendsFollowTabClickListener;
import unnamed.FriendsHeaderClickListener;
import unnamed.FriendsItemClickListener;
import unnamed.FriendsLoadResponseHandler;

public class FriendsActivity extends BaseListActivity {

    /**
     * Tab codes stored in tabType; loadFriends sends FOLLOW to the "follow" endpoint and every
     * other value to "fans".
     */
    public static final int FOLLOW = 0;
    public static final int FANS = 1;
    private ImageAdapter adapter;

    private String userId;
    /**
     * Both counts come from the intent or the static setters; onCreate writes them into the tab
     * labels once.
     */
    private int fansCount;
    private int followingCount;
    /**
     * Current tab; refreshTabs picks its styling from it and loadFriends picks its endpoint from
     * it.
     */
    private int tabType;

    /**
     * Values 1 and 2 swap the back button for a cancel text; only 1 also relays a chosen pet in
     * onActivityResult.
     */
    private int friendType;

    /**
     * Paging value sent as last_follow_time on pull-up loads; it starts at 0 and changes only
     * through setLastFollowTime.
     */
    private double lastFollowTime;
    /**
     * Backing list for ImageAdapter; refreshTabs empties it and outside code reaches it through
     * getUsers.
     */
    private List<NewUser> users;
    private ImageView blankImage;
    private int initialTab;
    private boolean isSelfProfile;
    public boolean openChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friends);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        fansCount = intent.getIntExtra("fansCount", 0);
        followingCount = intent.getIntExtra("followingCount", 0);
        // tabId picks the first tab and must match FOLLOW (0) or FANS (1). Any other value gets
        // the follow styling in refreshTabs but the "fans" endpoint in loadFriends.
        initialTab = intent.getIntExtra("tabId", FOLLOW);
        friendType = intent.getIntExtra("friendType", 0);
        openChat = intent.getBooleanExtra("tochat", false);
        // equals(null) is false, so a missing userId extra marks the profile as not the user's
        // own.
        if (getMyInfo().uid.equals(userId)) {
            isSelfProfile = true;
        } else {
            isSelfProfile = false;
        }

        // Starting at 0 means the first pull-up request sends last_follow_time "0.0", since
        // String.valueOf on a double keeps the decimal.
        lastFollowTime = 0;
        tabType = initialTab;

        users = new LinkedList<NewUser>();

        setActionBarMiddleRightText(getResources().getString(R.string.fans) + " " + fansCount);
        setActionBarMiddleLeftText(getResources().getString(R.string.follow) + " " + followingCount);

        setActionBarText(R.string.add_friend);

        // In both picker modes the screen is left through the cancel text instead of the back
        // button.
        if (friendType == 1
                || friendType == 2) {
            hideActionBarBackButton();
            setActionBarLefttext(R.string.cancel);
            actionbar_lefttext.setOnClickListener(FriendsHeaderClickListener.create(this));
        }

        blankImage=(ImageView)findViewById(R.id.image_blank);
        actionbar_middle_left.setOnClickListener(new FriendsFollowTabClickListener(FriendsActivity.this));

        actionbar_middle_right.setOnClickListener(new FriendsFansTabClickListener(FriendsActivity.this));

        actionbar_text.setOnClickListener(new FriendsAddFriendsClickListener(FriendsActivity.this));

        // The dialog is shown before the first load starts, so the list setup and refreshTabs
        // both run with it visible.
        showMyDialog(true);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        adapter = new ImageAdapter();
        initPullRefreshListView(listView, adapter);
        // This must run after adapter is assigned, because refreshTabs calls
        // adapter.notifyDataSetChanged().
        refreshTabs();

    }

    /**
     * The static accessors and setters below expose private fields to code that holds a
     * FriendsActivity; each setter returns the value it assigned.
     */
    public static boolean isSelfProfile(FriendsActivity object){
        return object.isSelfProfile;
    }
    public static int getFollowingCount(FriendsActivity object){
        return object.followingCount;
    }
    public static int getFansCount(FriendsActivity object){
        return object.fansCount;
    }
    public static List getUsers(FriendsActivity object){
        return object.users;
    }
    public static double setLastFollowTime(FriendsActivity object, double item){
        return object.lastFollowTime=item;
    }
    /**
     * Shows the follow blank image.
     */
    public static void showFollowEmptyState(FriendsActivity object){
        object.showFollowEmptyState();
    }
    /**
     * Shows the fans blank image.
     */
    public static void showFansEmptyState(FriendsActivity object){
        object.showFansEmptyState();
    }
    public static int getFriendType(FriendsActivity object){
        return object.friendType;
    }
    private void onBackClick(View view) {
        finish();
    }
    /**
     * Public static entry into onBackClick, which just finishes the activity; the view argument is
     * ignored.
     */
    public static void handleBackClick(FriendsActivity object, View view) {
        object.onBackClick(view);
    }
    /**
     * Styles the active tab with the dark shape and orange text and the other with the light shape
     * and white text. It then empties users and notifies the adapter before scrollTopAndRefresh,
     * so the previous tab's rows are gone before the refresh starts. Callers must set tabType
     * first, for example through setTabType, because both the styling here and the endpoint in
     * loadFriends read it.
     */
    private void refreshTabs() {
        if(tabType==FANS){
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_dark);
            actionbar_middle_right.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_light);
            actionbar_middle_left.setTextColor(getResources().getColor(android.R.color.white));
            users.clear();
            adapter.notifyDataSetChanged();
            scrollTopAndRefresh();
        }
        else{
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_dark);
            actionbar_middle_left.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_light);
            actionbar_middle_right.setTextColor(getResources().getColor(android.R.color.white));
            users.clear();
            adapter.notifyDataSetChanged();
            scrollTopAndRefresh();
        }
    }
    public static void refreshTabs(FriendsActivity object){ object.refreshTabs();}

    public static int setFansCount(FriendsActivity object, int fansCount){return object.fansCount=fansCount;}
    public static int setFollowingCount(FriendsActivity object,int followingCount){return object.followingCount=followingCount;}
    public static int setTabType(FriendsActivity object,int tabType){return object.tabType=tabType;}

    public static int getTabType(FriendsActivity object){
        return object.tabType;
    }


    public static ImageAdapter getAdapter(FriendsActivity object){
        return object.adapter;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled, and only when friendType is 1 and the request was
        // CHAT_CHOOSE_PET; friendType 2 ignores it.
        if (resultCode == RESULT_OK) {
            if (friendType == 1) {
                if (requestCode == ActivityUtils.CHAT_CHOOSE_PET) {
                    NewPet newPet = new NewPet();
                    // Missing int extras default to 0 and missing strings come through as null.
                    newPet.age = data.getIntExtra("petAge", 0);
                    newPet.species = data.getIntExtra("petSpecies", 0);
                    newPet.pet_id = data.getStringExtra("petId");
                    newPet.name = data.getStringExtra("petName");
                    newPet.gender = data.getIntExtra("petGender", 0);
                    newPet.pic = data.getStringExtra("petAvatarUrl");

                    // A new intent carries the same six extras under the same keys, so the caller
                    // reads the pet exactly as this activity received it.
                    Intent intent = new Intent();
                    intent.putExtra("petAge", newPet.age);
                    intent.putExtra("petSpecies", newPet.species);
                    intent.putExtra("petId",
                            newPet.pet_id);
                    intent.putExtra("petName", newPet.name);
                    intent.putExtra("petGender",
                            newPet.gender);
                    intent.putExtra("petAvatarUrl", newPet.pic);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        }
    }

    /**
     * backgroundLoad is the pull-down flag: a pull-down sends no last_follow_time and hides the
     * blank image first, while a pull-up sends lastFollowTime. The endpoint comes from the field
     * tabType, and the type argument only goes to the handler. Example: FANS tab, pull-up and
     * lastFollowTime 0 give GET "fans" with uid, last_follow_time "0.0" and count "50".
     */
    private void loadFriends(boolean backgroundLoad,int type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("uid", userId);
        String getFriendsURL = tabType == FOLLOW ? "follow" : "fans";

        if (!backgroundLoad) {
            paramsMap.put("last_follow_time", String.valueOf(lastFollowTime));
        }
        // Only the fans request sends count; 50 is also the size at which getView passes true to
        // the footer.
        if (tabType==FANS) {
            paramsMap.put("count", "50");
        }

        if (backgroundLoad) {
            hideEmptyState();
        }


        WelvonixHttpClient.get(mActivity, getFriendsURL, paramsMap,
                new FriendsLoadResponseHandler(this,type,backgroundLoad));
    }

    /**
     * Both empty states hide the list and show the tab's blank image; hideEmptyState reverses them
     * at the start of each pull-down load.
     */
    private void showFollowEmptyState() {
        hideListView();
        blankImage.setVisibility(View.VISIBLE);
        blankImage.setImageResource(R.drawable.follow_blank);

    }
    private void showFansEmptyState() {
        hideListView();
        blankImage.setVisibility(View.VISIBLE);
        blankImage.setImageResource(R.drawable.fans_blank);

    }
    private void hideEmptyState() {
        blankImage.setVisibility(View.GONE);
        showListView();
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();
    }

    @Override
    public void onPullToRefresh(boolean isPullDown) {
        // isPullDown becomes backgroundLoad, and the current tabType is passed as the handler's
        // type.
        loadFriends(isPullDown,tabType);
    }

    /**
     * Holds a row's child views in its tag, so a recycled row is rebound without calling
     * findViewById again.
     */
    class FriendViewHolder {
        SimpleDraweeView avatar;
        ImageView genderIcon;
        SimpleDraweeView petImage1;
        SimpleDraweeView petImage2;
        SimpleDraweeView petImage3;
        ImageView menggeIcon;
        EmojiconTextView nameText;
        TextView expText;
    }

    /**
     * Shows one thumbnail per entry of pet_pic, up to three, each requested with the
     * "/CenterSquare46x46" suffix; entries past the third are ignored. Unused slots are set GONE
     * explicitly because rows are recycled and would otherwise keep the previous user's images.
     * Example: two pictures make slots 1 and 2 visible and hide slot 3.
     */
    private void bindPetImages(NewUser newUser, ImageView petImage1, ImageView petImage2, ImageView petImage3) {
        switch (newUser.pet_pic.size()) {
            case 0:
                petImage1.setVisibility(View.GONE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);
                break;

            case 1:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));

                break;

            case 2:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.GONE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(newUser.pet_pic.get(1) + "/CenterSquare46x46"));

                break;

            default:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.VISIBLE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(newUser.pet_pic.get(1) + "/CenterSquare46x46"));
                petImage3.setImageURI(Uri.parse(newUser.pet_pic.get(2) + "/CenterSquare46x46"));

                break;
        }
    }

    public class ImageAdapter extends BaseListAdapter {

        /**
         * Gives code holding the adapter a reference to the activity that owns it.
         */
        public final FriendsActivity activity = FriendsActivity.this;

        @Override
        public int getViewTypeCount() {
            // Type 0 is the footer and 1 a user row, so a footer is never handed back as
            // convertView for a row whose tag must be a FriendViewHolder.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits one past the last user and exists only while pull-up is enabled.
            // Example: 20 users with pull-up on give a count of 21, and position 20 is the footer.
            return ((getIsPullUpEnable()) && (position == getUsers(FriendsActivity.this).size())) ? 0 : 1;
        }

        @Override
        public int getCount() {
            return (getIsPullUpEnable()) ?
                    getUsers(FriendsActivity.this).size() + 1 : getUsers(FriendsActivity.this).size();
        }

        @Override
        public Object getItem(int position) {
            // Rows read users directly by position, so getItem returns null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView;
            FriendViewHolder viewHolder;
            final int type = getItemViewType(position);

            if (type == 0) {
                // The footer flag is true once 50 or more users are loaded: 50 users give true, 49
                // give false.
                mView = getFooterView(parent, (getUsers(FriendsActivity.this).size() >= 50) ?
                        true : false);
            } else {
                if (convertView == null) {
                    mView = mActivity.getLayoutInflater().inflate(R.layout.list_friend, parent, false);
                    assert mView != null;
                    viewHolder = new FriendViewHolder();
                    viewHolder.avatar = (SimpleDraweeView) mView.findViewById(R.id.person_avatar);
                    viewHolder.genderIcon = (ImageView) mView.findViewById(R.id.image_gender);
                    viewHolder.petImage1 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_1);
                    viewHolder.petImage2 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_2);
                    viewHolder.petImage3 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_3);
                    viewHolder.menggeIcon = (ImageView) mView.findViewById(R.id.image_mengge);
                    viewHolder.nameText = (EmojiconTextView) mView.findViewById(R.id.text_name);
                    viewHolder.expText = (TextView)  mView.findViewById(R.id.text_exp);
                    mView.setTag(viewHolder);
                } else {
                    viewHolder = (FriendViewHolder) convertView.getTag();
                    mView = convertView;
                }

                // Here position is always below users.size(), because the only extra position is
                // the footer.
                NewUser newUser = (NewUser) getUsers(FriendsActivity.this).get(position);
                viewHolder.genderIcon.setImageResource(Utils.getGenderImage(newUser.gender));

                bindPetImages(newUser, viewHolder.petImage1, viewHolder.petImage2, viewHolder.petImage3);

                WelvonixViewUtil.getInstance().setExpLayout(newUser.level, viewHolder.menggeIcon);

                viewHolder.nameText.setMaxWidth(Utils.dp2px(context, 140));
                viewHolder.nameText.setText(newUser.name);
                // The experience label is the exp_2 string followed directly by the number, with
                // no separator added.
                viewHolder.expText.setText(getResources().getString(R.string.exp_2) + newUser.exp);

                Uri avatarURI = Uri.parse(newUser.pic + "/CenterSquare90x90");
                viewHolder.avatar.setImageURI(avatarURI);

                // A new listener on each bind ties the click to this row's current user, because a
                // recycled view may have shown another user before.
                mView.setOnClickListener(new FriendsItemClickListener(this,newUser, position));
            }
            return mView;
        }
    }
}
