/*
 * Applies a followed-post list response to a FollowPhotoFragment, as a refresh or an appended page
 * per the refresh flag. Both callbacks first hide the dialog and end the refresh state. Success
 * clears the unread-follow flag, tells MainPageActivity of the new timeline, clears the list on
 * refresh and appends the decoded posts. Failure shows the blank view when the user follows
 * nobody, otherwise a bad-network footer for appends or the no-network view for refreshes.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.FollowPhotoFragment;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import java.util.LinkedList;

/**
 * Anonymous callback class for FollowPhotoFragment.
 * Handles the followed post list response.
 */
public class FollowPhotoRefreshHandler implements WelvonixHttpHandler {
    final FollowPhotoFragment fragment;
    final boolean refresh;

    public FollowPhotoRefreshHandler(FollowPhotoFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String content) {
        fragment.hideMyDialog();
        fragment.onRefreshComplete(refresh);

        NewUser myInfo = fragment.getMyInfo();
        UnreadInfo.setUnreadFollow(fragment.context, fragment.getMyUid(), false);
        // Any exception here, such as the host activity not being a MainPageActivity, is swallowed
        // so the list update below still runs.
        try {
            ((MainPageActivity) fragment.getActivity()).onGetNewTimeLine();
        } catch (Exception ex) { }

        if (refresh) {
            fragment.hideNoNetwork();
            FollowPhotoFragment.getPostListUtil(fragment).clearPostList();
            FollowPhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
        }

        Class<NewPostList> clazz = NewPostList.class;
        NewPostList newPostList = fragment.decodeJson(clazz, content);
        LinkedList<NewPost> posts = newPostList.post_list;
        if (posts.size() == 0) {
            fragment.setPullUpEnable(false);
            // An empty refresh with an empty follow_id_list shows the blank view in place of the
            // list; an empty append only stops pull-up loading.
            if (refresh) {
                if (myInfo.follow_id_list.size() == 0) {
                    FollowPhotoFragment.showBlankViewFor(fragment);
                    fragment.hideListView();
                }
            }
        } else {
            // The last post's id is stored before appending, e.g. for posts [a, b] it is b's
            // post_id.
            FollowPhotoFragment.setLastPostId(fragment, posts.get(posts.size() - 1).post_id);
            FollowPhotoFragment.getPostListUtil(fragment).appendPostList(posts);
            FollowPhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        fragment.hideMyDialog();
        fragment.onRefreshComplete(refresh);

        NewUser userInfo = fragment.getMyInfo();
        // Following nobody shows the blank view whatever the refresh flag, and then neither footer
        // nor no-network view changes.
        if (userInfo.follow_id_list.size() == 0) {
            FollowPhotoFragment.showBlankViewFor(fragment);
            fragment.hideListView();
        } else {
            if (FollowPhotoFragment.getPhotoAdapter(fragment) != null) {
                if (!refresh) {
                    FollowPhotoFragment.getPhotoAdapter(fragment).setFooterViewStatus(RefreshViewFooter.BADNETWORK);
                    fragment.getListView().smoothScrollBy(-Utils.dp2px(fragment.context, 85.0F), 500);
                    // The 600 ms wait runs on a new thread in DelayedFooterLoadingTask, which then
                    // posts FooterLoadingUiTask to the UI thread to set the footer back to MORE.
                    new Thread(new DelayedFooterLoadingTask(this)).start();
                }
            }
            if (refresh) {
                fragment.showNoNetwork();
            }
        }
    }
}
