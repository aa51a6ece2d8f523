/*
 * HTTP callback for one page of users who liked a photo. A refresh clears the list first, each
 * response appends its user_list, the last user's create_time is stored with setCreateTime, and an
 * empty page turns off pull-up loading before the adapter is refreshed.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.post.PhotoLikeActivity;

public class PhotoLikeHandler implements WelvonixHttpHandler {

    final PhotoLikeActivity activity;
    final boolean isRefresh;

    public PhotoLikeHandler(PhotoLikeActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        if (isRefresh) {
            // Because the list is cleared only on refresh, later pages append to it: 20 users and
            // then 20 more gives 40.
            PhotoLikeActivity.getLikeUsers(activity).clear();
        }
        NewUserList resp = activity.decodeJson(NewUserList.class, response);
        PhotoLikeActivity.getLikeUsers(activity).addAll(resp.user_list);

        //remember the create_time of the last user
        if (PhotoLikeActivity.getLikeUsers(activity).size() != 0) {
            PhotoLikeActivity.setCreateTime(activity, PhotoLikeActivity.getLikeUsers(activity).get(PhotoLikeActivity.getLikeUsers(activity).size() - 1).create_time);
        }
        activity.onRefreshComplete(isRefresh);
        // After an empty page, the stored create_time stays at the last user that was already
        // loaded.
        if (resp.user_list.size() == 0) {
            activity.setPullUpEnable(false);
        }
        PhotoLikeActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int httpStatusCode, String errMsg) {
        activity.hideMyDialog();
        // The no-network view is shown only when a refresh fails; a failed page load only ends the
        // refreshing state.
        if (isRefresh) {
            activity.showNoNetwork();
        }
        activity.onRefreshComplete(isRefresh);
    }

}
