/*
 * Shows a row of avatars of users who gave a like, filling the screen width less 20 dp, and a more
 * indicator when there are more users than slots. The constructor fixes the slot count and spacing
 * once and creates every slot hidden. setUserList posts the list, and updateAvatars shows and
 * binds as many slots as needed. Clicking an avatar opens that user's profile. The context must be
 * a BaseActivity, because the constructor casts it.
 */
package co.welvonix.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.LikeClickListener;
import unnamed.LikeListRunnable;

public class LikeLayout extends LinearLayout {

    private BaseActivity activity;
    private int maxAvatarCount;
    private int avatarSpacing;

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (BaseActivity) context;
        setupLayout();
    }

    private void setupLayout() {
        // Example: if the panel is 1020 px and dp2px gives 78 and 93 px for 26 and 31 dp, then 10
        // avatars fit, and the 240 px left over split into 9 gaps of 26 px.
        float panelWidth = Utils.getScreenWidth(activity) - Utils.dp2px(activity, 20);

        float avatarWidth = Utils.dp2px(activity, 26);
        float avatarWithSpaceWidth = Utils.dp2px(activity, 31);

        maxAvatarCount = (int) (panelWidth / avatarWithSpaceWidth);
        float totalSpace = panelWidth - (avatarWidth * maxAvatarCount);

        // avatarSpacing must be set before the slots are added, because addAvatarView copies it
        // into each spacer.
        avatarSpacing = (int)(totalSpace / (maxAvatarCount-1));
        for (int i = 0; i < maxAvatarCount; i++) {
            addAvatarView();
        }
        // Added last, so the more view sits at child index maxAvatarCount, right after the slots.
        inflate(activity, R.layout.like_people_more, this).setVisibility(GONE);
    }

    private void addAvatarView() {
        View avatarView = activity.getLayoutInflater().inflate(R.layout.like_people_avater, this, false);

        View space = avatarView.findViewById(R.id.view_space);
        SimpleDraweeView imageView = (SimpleDraweeView) avatarView.findViewById(R.id.like_people_avatar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) space.getLayoutParams();
        params.width = avatarSpacing;
        space.setLayoutParams(params);

        // The image view is stored as the tag so bindUser can reach it without another lookup.
        avatarView.setTag(imageView);
        avatarView.setVisibility(GONE);
        addView(avatarView);
    }

    private void bindUser(NewUser user, View container) {
        Uri imageUrl = Uri.parse(user.pic + "/CenterSquare90x90");
        SimpleDraweeView imageView = (SimpleDraweeView) container.getTag();
        imageView.setImageURI(imageUrl);
        container.setOnClickListener(LikeClickListener.create(this, user));
        container.setVisibility(VISIBLE);
    }

    private void openUserProfile(NewUser user, View view) {
        ActivityUtils.startUserProfileActivity(activity, user.uid);
    }

    public void setUserList(List<NewUser> userList) {
        // postDelayed runs the update 16 ms later on the view's UI-thread queue.
        postDelayed(LikeListRunnable.create(this, userList), 16L);
    }

    private void updateAvatars(List userList) {
        int numOfLikes = userList.size();
        // An empty list hides the layout and reports that it does not match a like count above
        // zero.
        if (numOfLikes == 0) {
            setVisibility(GONE);
            Utils.reportErrorToBugly("like_count > 0, 但实际 List size = 0");
        } else {
            int endIndex = Math.min(numOfLikes, maxAvatarCount);
            // The last used slot is bound only below, and only when no more view is needed. With
            // 10 slots, 12 users bind slots 0 to 8, hide slot 9 and show more. With 4 users, slots
            // 0 to 3 are bound and 4 to 9 stay hidden.
            for (int i = 0; i < endIndex-1; i++) {
                View child = getChildAt(i);
                NewUser user = (NewUser) userList.get(i);
                bindUser(user, child);
            }
            for (int i = endIndex-1; i < maxAvatarCount; i++) {
                View child = getChildAt(i);
                child.setVisibility(GONE);
            }

            View child = getChildAt(maxAvatarCount);
            if (numOfLikes > maxAvatarCount) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
                child = getChildAt(endIndex-1);
                NewUser user = (NewUser) userList.get(endIndex-1);
                bindUser(user, child);
            }
        }
    }

    // Entry points used by the generated click listener and runnable
    public static void onAvatarClick(LikeLayout layout, NewUser user, View view) {
        layout.openUserProfile(user, view);
    }

    public static void applyUserList(LikeLayout layout, List userList) {
        layout.updateAvatars(userList);
    }

}
