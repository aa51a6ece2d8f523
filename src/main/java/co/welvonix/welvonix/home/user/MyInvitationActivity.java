/*
 * Shows two action-bar tabs. One is a list of the users the current user invited, loaded from the
 * "inviteuserlist" request. The other shows who invited them: either an invite-id input with a
 * confirm button, or a sentence naming the inviter. onCreate binds views with ButterKnife, starts
 * on MY_INVITE_FRIENDS with an empty users list, wires the tab listeners and adapter, sets up the
 * invite panel and starts the load. currentTab, users and the adapter are private; the static
 * accessors expose them to code outside the class, such as the listener and handler objects built
 * with this activity.
 */
package co.welvonix.welvonix.home.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixEmojiTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.MyInvitationLongClickListener;
import unnamed.InvitationStateOffClickListener;
import unnamed.InvitationStateOnClickListener;
import unnamed.InviteSubmitClickListener;
import unnamed.FriendsListResponseHandler;
import unnamed.UserProfileClickListener2;

public class MyInvitationActivity extends BaseActivity {

    /**
     * Tab ids; currentTab holds one of these two values and selects which panel
     * updateTabs shows.
     */
    public static final int MY_INVITE_FRIENDS = 0;
    public static final int WHO_INVITE_ME = MY_INVITE_FRIENDS + 1;

    /** Listview. */
    @Bind(R.id.listview) public ListView listview;
    @Bind(R.id.layout_my_invitation) FrameLayout layout_my_invitation;
    @Bind(R.id.layout_who_invite_me) LinearLayout layout_who_invite_me;
    @Bind(R.id.edittext_invite_id) public EditText edittext_invite_id;
    @Bind(R.id.text_confirm) TextView text_confirm;
    @Bind(R.id.image_empty) public ImageView image_empty;
    @Bind(R.id.text_invite_info) WelvonixEmojiTextView text_invite_info;

    private ImageAdapter adapter;
    private int currentTab;
    /** 数据. */
    private List<NewUser> users;

    public static int getCurrentTab(MyInvitationActivity activity) {
        return activity.currentTab;
    }

    /**
     * Stores the tab and returns it; the action bar and panels change only when updateTabs runs
     * afterwards.
     */
    public static int setCurrentTab(MyInvitationActivity activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    public static List setUsers(MyInvitationActivity activity, List users) {
        activity.users = users;
        return users;
    }

    public static void updateTabs(MyInvitationActivity activity) {
        activity.updateTabs();
    }

    public static void showInviter(MyInvitationActivity activity) {
        activity.showInviter();
    }

    public static ImageAdapter getAdapter(MyInvitationActivity activity) {
        return activity.adapter;
    }

    public static List getUsers(MyInvitationActivity activity) {
        return activity.users;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        // Must follow setContentView so the generated binder finds the views; the @Bind fields
        // used below are null until this call.
        ButterKnife.bind(this);
        currentTab = MY_INVITE_FRIENDS;
        // Created before the adapter is attached, because getCount calls users.size() as soon as
        // the list asks for rows.
        users = new LinkedList();
        setActionBarMiddleLeftText(getResources().getString(R.string.my_invite_friends));
        setActionBarMiddleRightText(getResources().getString(R.string.who_invite_me));
        actionbar_middle_left.setOnClickListener(new InvitationStateOffClickListener(this));
        actionbar_middle_right.setOnClickListener(new InvitationStateOnClickListener(this));
        adapter = new ImageAdapter();
        listview.setAdapter(adapter);
        initInviteViews();
        loadInvitedUsers();
    }

    private void initInviteViews() {
        // When invite_uid fails Utils.isStringNotNull, the input and confirm button are shown and
        // submitting goes through InviteSubmitClickListener; otherwise showInviter replaces them
        // with the sentence.
        if (!Utils.isStringNotNull(getMyInfo().invite_uid)) {
            edittext_invite_id.setVisibility(View.VISIBLE);
            text_confirm.setVisibility(View.VISIBLE);
            text_invite_info.setVisibility(View.GONE);
            text_confirm.setOnClickListener(new InviteSubmitClickListener(this));
        } else {
            showInviter();
        }
    }


    private void showInviter() {
        edittext_invite_id.setVisibility(View.GONE);
        text_confirm.setVisibility(View.GONE);
        text_invite_info.setVisibility(View.VISIBLE);
        // The name is placed first, so the span from 0 to its length covers just the name; a
        // 3-character name spans characters 0 to 3.
        String info = getMyInfo().invite_name + "（ID " + getMyInfo().invite_llid + "）邀请我加入了遛遛。";
        SpannableString span = new SpannableString(info);
        span.setSpan(Utils.getClickableUserSpan(mActivity, getMyInfo().invite_uid), 0, getMyInfo().invite_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_invite_info.setText(span);
        // LinkMovementMethod lets the ClickableSpan on the name receive taps.
        text_invite_info.setMovementMethod(LinkMovementMethod.getInstance());
        text_invite_info.setOnLongClickListener(MyInvitationLongClickListener.getInstance());
    }

    private static boolean alwaysTrue(View v) {
        return true;
    }

    private void loadInvitedUsers() {
        // The progress dialog is shown before the request, which sends only the current uid; the
        // response handler is given this activity.
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getMyUid());
        WelvonixHttpClient.get(mActivity, "inviteuserlist", params, new FriendsListResponseHandler(this));
    }

    /**
     * The selected tab gets the dark shape with orange text and the other the light shape with
     * white text; any value other than MY_INVITE_FRIENDS is treated as WHO_INVITE_ME.
     */
    private void updateTabs() {
        if (currentTab == MY_INVITE_FRIENDS) {
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_dark);
            actionbar_middle_left.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_light);
            actionbar_middle_right.setTextColor(getResources().getColor(android.R.color.white));
            layout_my_invitation.setVisibility(View.VISIBLE);
            layout_who_invite_me.setVisibility(View.GONE);
        } else {
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_dark);
            actionbar_middle_right.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_light);
            actionbar_middle_left.setTextColor(getResources().getColor(android.R.color.white));
            layout_my_invitation.setVisibility(View.GONE);
            layout_who_invite_me.setVisibility(View.VISIBLE);
        }
    }

    // View holder for a list row
    class ViewHolder {
        SimpleDraweeView avatar;
        ImageView genderImage;
        ImageView mengeImage;
        EmojiconTextView nameText;
        TextView expText;
    }

    /**
     * Requests the invited-user list again before handing on to the base class.
     */
    @Override
    public void onReload() {
        loadInvitedUsers();
        super.onReload();
    }

    /**
     * Returning true marks the long click as consumed under Android's long-click contract.
     */
    public static boolean onInviteInfoLongClick(View view) {
        return alwaysTrue(view);
    }

    public class ImageAdapter extends BaseAdapter {

        /**
         * Gives code that holds only the adapter, such as the row click listener built with it, a
         * way to reach the enclosing activity.
         */
        public final MyInvitationActivity activity = MyInvitationActivity.this;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        /**
         * Rows read users directly, so no item object is returned.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its holder stored only when the list offers no recycled view;
            // otherwise the holder is taken from the tag.
            if (v == null) {
                v = mActivity.getLayoutInflater().inflate(R.layout.list_my_invitation, parent, false);
                holder = new ViewHolder();
                assert v != null;
                holder.avatar = (SimpleDraweeView) v.findViewById(R.id.person_avatar);
                holder.genderImage = (ImageView) v.findViewById(R.id.image_gender);
                holder.mengeImage = (ImageView) v.findViewById(R.id.image_mengge);
                holder.nameText = (EmojiconTextView) v.findViewById(R.id.text_name);
                holder.expText = (TextView) v.findViewById(R.id.text_exp);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final NewUser user = users.get(position);
            holder.genderImage.setImageResource(Utils.getGenderImage(user.gender));
            WelvonixViewUtil.getInstance().setExpLayout(user.level, holder.mengeImage);
            holder.nameText.setMaxWidth(Utils.dp2px(context, 120));
            holder.nameText.setText(user.name);
            holder.expText.setText("萌格: " + user.exp);
            // The "/CenterSquare90x90" suffix is appended to the picture URL before loading.
            holder.avatar.setImageURI(Uri.parse(user.pic + "/CenterSquare90x90"));
            // A new listener is set on every bind, so a recycled row opens the user it now shows,
            // not the one it first held.
            v.setOnClickListener(new UserProfileClickListener2(this, user));
            return v;
        }

    }
}
