/*
 * Routes each tap on the profile header to an action chosen by the tapped view's id. The actions
 * are editing the profile, opening the mengge screen, viewing the avatar, listing follows or fans,
 * changing the background, showing the QR code, or switching the photo area between grid and list.
 * Most branches read the user info the adapter holds and start screens from the activity it
 * supplies. Several act or log differently depending on whether the profile is the user's own.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.UserProfileAdapter;
import co.welvonix.welvonix.home.user.profile.EditProfileActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ProfileClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;

    public ProfileClickListener(UserProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        // Ids that match no case fall out of the switch, and the click does nothing beyond
        // tracking.
        switch (view.getId()) {
            case R.id.layout_edit:
                ActivityUtils.startActivity(UserProfileAdapter.getActivity(adapter), EditProfileActivity.class);
                break;

            // Only on one's own profile does this open the mengge screen, passing level, exp and
            // cost_exp. On another user's profile the tap does nothing.
            case R.id.layout_mengge:
                if (UserProfileAdapter.isMyself(adapter)) {
                    ActivityUtils.startMenggeActivity(UserProfileAdapter.getActivity(adapter),
                            UserProfileAdapter.getUserInfo(adapter).level, UserProfileAdapter.getUserInfo(adapter).exp,
                            UserProfileAdapter.getUserInfo(adapter).cost_exp);
                }
                break;

            // The user's pic value is passed to the upload photo detail screen.
            case R.id.person_avatar:
                ActivityUtils.startUploadPhotoDetailActivity(UserProfileAdapter.getActivity(adapter), UserProfileAdapter.getUserInfo(adapter).pic);
                break;

            // Follow and fans open the same friends screen with uid and both counts. The last
            // argument is 0 here and 1 for layout_fans.
            case R.id.layout_follow:
                ActivityUtils.startFriendsActivity(UserProfileAdapter.getActivity(adapter), UserProfileAdapter.getUserInfo(adapter).uid,
                        UserProfileAdapter.getUserInfo(adapter).fans_count, UserProfileAdapter.getUserInfo(adapter).following_count, 0);
                break;

            // The background change popup is offered only on one's own profile.
            case R.id.image_header_background:
                if (UserProfileAdapter.isMyself(adapter)) {
                    UserProfileAdapter.getFragment(adapter).showChangeBackgroundPopupWindow();
                }
                break;

            // Unlike layout_mengge, this id logs an event in both cases, although only one's own
            // profile opens the screen.
            case R.id.image_mengge:
                if (UserProfileAdapter.isMyself(adapter)) {
                    ActivityUtils.startMenggeActivity(UserProfileAdapter.getActivity(adapter),
                            UserProfileAdapter.getUserInfo(adapter).level, UserProfileAdapter.getUserInfo(adapter).exp, UserProfileAdapter.getUserInfo(adapter).cost_exp);
                    Utils.reportEventToUmeng("个人页：点击萌格的数量");
                } else {
                    Utils.reportEventToUmeng("他人资料：点击萌格的数量");
                }
                break;

            case R.id.layout_fans:
                ActivityUtils.startFriendsActivity(UserProfileAdapter.getActivity(adapter), UserProfileAdapter.getUserInfo(adapter).uid,
                        UserProfileAdapter.getUserInfo(adapter).fans_count, UserProfileAdapter.getUserInfo(adapter).following_count, 1);
                break;

            // Four ids share this branch. It does nothing while getUserInfo returns null.
            case R.id.text_id:
            case R.id.text_liuliuid:
            case R.id.image_qrcode:
            case R.id.image_qrcode_arrow:
                if (UserProfileAdapter.getUserInfo(adapter) != null) {
                    ActivityUtils.startQrcodeActivity(UserProfileAdapter.getActivity(adapter), UserProfileAdapter.getUserInfo(adapter));
                }
                break;

            // Grid mode is set and logged only when the photo area is not already in grid mode, so
            // repeat taps are not counted.
            case R.id.image_photo_grid:
                if (adapter.getPhotoStatus() != UserProfileAdapter.PHOTO_STATUS_GRID) {
                    adapter.setPhotoStatus(UserProfileAdapter.PHOTO_STATUS_GRID);

                    if (UserProfileAdapter.isMyself(adapter)) {
                        Utils.reportEventToUmeng("个人页：点击九宫格按钮的数量");
                    } else {
                        Utils.reportEventToUmeng("他人资料：点击九宫格按钮的数量");
                    }
                }
                break;

            // The event is logged before the mode changes. If posts are already loaded, list mode
            // is set at once. Otherwise a dialog is shown and a refresh fetch starts, and
            // PostListCallback sets list mode when that fetch succeeds.
            case R.id.image_photo_list:
                if (adapter.getPhotoStatus() != UserProfileAdapter.PHOTO_STATUS_LIST) {

                    if (UserProfileAdapter.isMyself(adapter)) {
                        Utils.reportEventToUmeng("个人页：点击列表按钮的数量");
                    } else {
                        Utils.reportEventToUmeng("他人资料：点击列表按钮的数量");
                    }

                    if (UserProfileAdapter.isPostListLoaded(adapter)) {
                        adapter.setPhotoStatus(UserProfileAdapter.PHOTO_STATUS_LIST);
                    } else {
                        UserProfileAdapter.getActivity(adapter).showMyDialog(true);
                        adapter.getUserAllPost(true);
                    }
                }
                break;

        }
    }
}
