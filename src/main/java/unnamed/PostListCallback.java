/*
 * Handles the server reply for a page of the user's posts. The page is either a refresh, which
 * replaces the stored list, or a load-more, which appends to it. On success it decodes the JSON,
 * updates the adapter's post store, switches the photo area to list mode and records the last
 * post's create_time. On failure it only resets the dialog, footer and loading flag. The isRefresh
 * flag, fixed at construction, decides whether the dialog or the load-more flag is cleared.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.home.user.UserProfileAdapter;

import java.util.List;

public class PostListCallback implements WelvonixHttpHandler {

    final UserProfileAdapter adapter;
    final boolean isRefresh;

    public PostListCallback(UserProfileAdapter adapter, boolean isRefresh) {
        this.adapter = adapter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        // A refresh hides the dialog here only when the fragment's isUpdateBackground is false.
        // Otherwise the dialog is left showing.
        if (isRefresh && !UserProfileAdapter.getFragment(adapter).isUpdateBackground) {
            UserProfileAdapter.getActivity(adapter).mLog("getUserAllPost onSuccess hideMyDialog");
            UserProfileAdapter.getActivity(adapter).hideMyDialog();
        }

        if (!isRefresh) {
            UserProfileAdapter.setLoadingMore(adapter, false);
        }

        // The loaded flag lets ProfileClickListener switch to list mode later without fetching
        // again.
        UserProfileAdapter.setPostListLoaded(adapter, true);
        adapter.setFooterViewStatus(RefreshViewFooter.MORE);

        List<NewPost> list = UserProfileAdapter.getActivity(adapter).decodeJson(NewPostList.class, response).post_list;

        // A refresh clears the store before appending, so it holds only this page. A load-more
        // appends after the posts already held.
        if (isRefresh) {
            UserProfileAdapter.getPostListUtil(adapter).clearPostList();
        }

        UserProfileAdapter.getPostListUtil(adapter).appendPostList(list);
        adapter.setPhotoStatus(UserProfileAdapter.PHOTO_STATUS_LIST);

        // An empty page marks that no more posts exist. Otherwise the last entry's create_time is
        // stored; for example, a page of three posts stores the third one's time.
        if (list.size() == 0) {
            adapter.setNoMoreAllPost(true);
        } else {
            UserProfileAdapter.setLastPostTime(adapter, list.get(list.size() - 1).create_time);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {

        if (isRefresh && !UserProfileAdapter.getFragment(adapter).isUpdateBackground) {
            UserProfileAdapter.getActivity(adapter).mLog("getUserAllPost onFailure hideMyDialog");
            UserProfileAdapter.getActivity(adapter).hideMyDialog();
        }

        // On failure the stored posts and the photo mode are left unchanged. Only the footer, the
        // dialog and the loading flag are reset.
        adapter.setFooterViewStatus(RefreshViewFooter.MORE);

        if (!isRefresh) {
            UserProfileAdapter.setLoadingMore(adapter, false);
        }
    }


}
