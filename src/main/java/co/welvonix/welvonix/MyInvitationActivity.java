/*
 * Shows two tabs about invitations. One tab lists the users the current user invited. The other
 * shows who invited them or, if nobody has yet, an inviter-id field with a confirm button.
 * onCreate binds the views, starts on the first tab, attaches the list adapter, sets up the
 * inviter section from the stored profile and then requests the invited-user list. currentTab and
 * inviteList are shared with the adapter and the callback classes through the static accessors,
 * which also let those classes redraw the tabs or the inviter section.
 */
package co.welvonix.welvonix;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixEmojiTextView;

import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.InviteConfirmClickListener;
import unnamed.InviteListResponseHandler;

public class MyInvitationActivity extends BaseActivity {

    /**
     * These are the tab values. updateTabs treats MY_INVITE_FRIENDS as the first tab and any other
     * value as the second.
     */
    public static final int MY_INVITE_FRIENDS = 0;
    public static final int WHO_INVITE_ME = 1;
    private int currentTab;
    @Bind(R.id.listview)
    public ListView listview;
    @Bind(R.id.layout_who_invite_me)
    LinearLayout layout_who_invite_me;
    @Bind(R.id.edittext_invite_id)
    public EditText edittext_invite_id;
    @Bind(R.id.text_confirm)
    TextView text_confirm;
    @Bind(R.id.image_empty)
    public ImageView image_empty;
    @Bind(R.id.layout_my_invitation)
    FrameLayout layout_my_invitation;
    @Bind(R.id.text_invite_info)
    WelvonixEmojiTextView text_invite_info;
    private MyInvitationActivity$ImageAdapter imageAdapter;
    /**
     * The adapter reads this list on every count and row, and setInviteList replaces it as a
     * whole.
     */
    private List<NewUser> inviteList;

    // 供适配器和回调类访问的静态方法
    public static int getCurrentTab(MyInvitationActivity activity) {
        return activity.currentTab;
    }

    public static int setCurrentTab(MyInvitationActivity activity, int currentTab) {
        activity.currentTab = currentTab;
        return currentTab;
    }

    public static List<NewUser> setInviteList(MyInvitationActivity activity, List<NewUser> inviteList) {
        activity.inviteList = inviteList;
        return inviteList;
    }

    public static void updateTabs(MyInvitationActivity activity) {
        activity.updateTabs();
    }

    public static void refreshInviteSection(MyInvitationActivity activity) {
        activity.refreshInviteSection();
    }

    public static MyInvitationActivity$ImageAdapter getImageAdapter(MyInvitationActivity activity) {
        return activity.imageAdapter;
    }

    public static List<NewUser> getInviteList(MyInvitationActivity activity) {
        return activity.inviteList;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        ButterKnife.bind(this);
        currentTab = MY_INVITE_FRIENDS;
        // An empty list exists before the adapter is attached, so the list view can ask for a
        // count before the server answers.
        inviteList = new LinkedList<NewUser>();
        setActionBarMiddleLeftText(getResources().getString(
                R.string.left_tab_my_invitation));
        setActionBarMiddleRightText(getResources().getString(
                R.string.right_tab_who_invite_me));
        actionbar_middle_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so the views are restyled
                // only when the tab actually changes.
                if (currentTab != MY_INVITE_FRIENDS) {
                    currentTab = MY_INVITE_FRIENDS;
                    updateTabs();
                }

            }
        });
        actionbar_middle_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != WHO_INVITE_ME) {
                    currentTab = WHO_INVITE_ME;
                    updateTabs();
                }

            }
        });
        imageAdapter = new MyInvitationActivity$ImageAdapter(this);
        listview.setAdapter(imageAdapter);
        // The inviter section needs only the stored profile, so it is set up before the network
        // request is sent.
        initInviteState();
        loadInviteList();
    }

    private void initInviteState() {
        // A non-empty invite_uid means an inviter is already recorded, so the read-only
        // description is shown. Otherwise the id field and confirm button are shown, and the
        // confirm click goes to InviteConfirmClickListener.
        if (Utils.isStringNotNull(getMyInfo().invite_uid)) {
            refreshInviteSection();
        } else {
            edittext_invite_id.setVisibility(View.VISIBLE);
            text_confirm.setVisibility(View.VISIBLE);
            text_invite_info.setVisibility(View.GONE);
            text_confirm.setOnClickListener(new InviteConfirmClickListener(this));
        }
    }

    private void refreshInviteSection() {
        edittext_invite_id.setVisibility(View.GONE);
        text_confirm.setVisibility(View.GONE);
        text_invite_info.setVisibility(View.VISIBLE);
        // invite_name must be non-null, because its length marks the end of the clickable span.
        // For a four-character name, characters 0 to 4 carry the span built from invite_uid, and
        // the ID and the rest of the sentence stay plain.
        String text = getMyInfo().invite_name + "（ID " + getMyInfo().invite_llid +
                "）邀请我加入了遛遛。";
        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(
                Utils.getClickableUserSpan(mActivity,
                        getMyInfo().invite_uid),
                0, getMyInfo().invite_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_invite_info.setText(spanableInfo);
        // LinkMovementMethod lets taps reach the clickable span; without it the name would not
        // react.
        text_invite_info.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses on the description, so they are not handled any
        // further.
        text_invite_info.setOnLongClickListener((v) -> true);
    }

    @Override
    public void onReload() {
        // The list is requested again before the base class handles the reload.
        loadInviteList();
        super.onReload();
    }

    private void loadInviteList() {
        // A progress dialog is shown first. The request sends the current user's uid, and
        // InviteListResponseHandler receives the response.
        showMyDialog(true);
        RequestParams params = new RequestParams();
        params.add("uid", getMyUid());
        WelvonixHttpClient.get(mActivity, "inviteuserlist", params,
                new InviteListResponseHandler(this));
    }

    private void updateTabs() {
        // Only the two action bar tabs and the two content layouts change. The selected tab gets
        // the selected background and main-color text, and the other gets the normal background
        // and white text. Only the layout that matches the tab is visible.
        if (currentTab == MY_INVITE_FRIENDS) {
            actionbar_middle_left
                    .setBackgroundResource(R.drawable.title_left_button_bg_selected);
            actionbar_middle_left.setTextColor(getResources().getColor(
                    R.color.main_color));
            actionbar_middle_right
                    .setBackgroundResource(R.drawable.title_right_button_bg_normal);
            actionbar_middle_right.setTextColor(getResources().getColor(
                    android.R.color.white));
            layout_my_invitation.setVisibility(View.VISIBLE);
            layout_who_invite_me.setVisibility(View.GONE);
        } else {
            actionbar_middle_right
                    .setBackgroundResource(R.drawable.title_right_button_bg_selected);
            actionbar_middle_right.setTextColor(getResources().getColor(
                    R.color.main_color));
            actionbar_middle_left
                    .setBackgroundResource(R.drawable.title_left_button_bg_normal);
            actionbar_middle_left.setTextColor(getResources().getColor(
                    android.R.color.white));
            layout_my_invitation.setVisibility(View.GONE);
            layout_who_invite_me.setVisibility(View.VISIBLE);
        }
    }
}
