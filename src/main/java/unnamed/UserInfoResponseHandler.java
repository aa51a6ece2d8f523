/*
 * Applies a page of user info to the profile screen. A refresh of true means a full reload that
 * replaces the adapter's user info; false means a load-more page whose posts are appended. On
 * success it stores the decoded UserInfoAll on the fragment and updates the title, buttons, footer
 * and saved post times, then loads the background. On failure it resets the load-more state and
 * the footer. While a background update is running, the dialog is left open for that flow to
 * close.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.UserInfoAll;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.UserProfileFragment;

public class UserInfoResponseHandler implements WelvonixHttpHandler {
    private final UserProfileFragment fragment;
    private final boolean refresh;

    public UserInfoResponseHandler(UserProfileFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String responseString) {
        if (!refresh)
            UserProfileFragment.setLoadingMore(fragment, false);
        if (!fragment.isUpdateBackground){
            fragment.mLog("getUserInfo onSuccess hideMyDialog");
            fragment.hideMyDialog();
        }
        UserProfileFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.MORE);
        UserProfileFragment.setUserInfoAll(fragment, fragment.decodeJson(UserInfoAll.class, responseString));
        if (!(fragment.mActivity instanceof MainPageActivity)) {
            fragment.mActivity.setActionBarTitle(UserProfileFragment.getUserInfoAll(fragment).name);
        }
        UserProfileFragment.bindBottomButtonsOf(fragment);
        // A page with fewer than 24 posts is treated as the last one: 10 posts sets
        // no-more-photos, while 24 or more leaves it untouched.
        if (UserProfileFragment.getUserInfoAll(fragment).post_list.size() < 24){
            UserProfileFragment.getAdapter(fragment).setNoMorePetPhoto(true);
        }
        if (UserProfileFragment.getUserInfoAll(fragment).post_list.size() == 0){
            UserProfileFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        if (refresh){
            UserProfileFragment.getAdapter(fragment).setUserInfo(UserProfileFragment.getUserInfoAll(fragment));
        } else {
            UserProfileFragment.getAdapter(fragment).addPostList(UserProfileFragment.getUserInfoAll(fragment).post_list);
        }
        // The last post's create_time and last_update_time are saved on the fragment; an empty
        // page leaves the saved values unchanged.
        if (UserProfileFragment.getUserInfoAll(fragment).post_list.size()>0){
            UserProfileFragment.setCreateTime(fragment, UserProfileFragment.getUserInfoAll(fragment).post_list.get(UserProfileFragment.getUserInfoAll(fragment).post_list.size()-1).create_time);
            UserProfileFragment.setPendingCreateTime(fragment, UserProfileFragment.getUserInfoAll(fragment).post_list.get(UserProfileFragment.getUserInfoAll(fragment).post_list.size()-1).last_update_time);
        }
        UserProfileFragment.loadBackgroundOf(fragment);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        if (!refresh)
            UserProfileFragment.setLoadingMore(fragment, false);
        // The adapter is null-checked here, unlike on the success path; a failed refresh leaves
        // the footer as it is.
        if(UserProfileFragment.getAdapter(fragment)!=null&&!refresh)
        {
            UserProfileFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.MORE);
            UserProfileFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        if (!fragment.isUpdateBackground){
            fragment.mLog("getUserInfo onFailure hideMyDialog");
            fragment.hideMyDialog();
        }
    }
}
