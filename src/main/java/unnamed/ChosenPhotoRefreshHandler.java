/*
 * Applies a post list response to a ChosenPhotoFragment, either as a full refresh or as a page
 * appended at the end, chosen by the refresh flag. On success a refresh first empties posts,
 * likes, banners and the indicator, then the decoded posts are appended and, on a refresh that
 * returned posts, the banner list, indicator and banner pager are rebuilt. On failure an append
 * shows a bad-network footer, scrolls the list back and resets the footer after 600 ms, while a
 * refresh shows the no-network view. Both callbacks return at once when the fragment is not
 * active.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.welvonix.home.ChosenPhotoFragment;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import java.util.List;

/**
 * Anonymous callback class for ChosenPhotoFragment.
 * Handles the post list response of the chosen photo fragment.
 */
public class ChosenPhotoRefreshHandler implements WelvonixHttpHandler {
    final ChosenPhotoFragment fragment;
    final boolean refresh;

    public ChosenPhotoRefreshHandler(ChosenPhotoFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Sets the footer back to MORE; FooterLoadingTask runs this after a failed append.
     */
    final void showFooterLoading() {
        ChosenPhotoFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.MORE);
    }

    @Override
    public void onSuccess(String content) {
        if (!fragment.active) return;

        fragment.onRefreshComplete(refresh);
        
        if (refresh) {
            fragment.hideNoNetwork();
            ChosenPhotoFragment.getPostListUtil(fragment).clearPostList();
            ChosenPhotoFragment.getPostListUtil(fragment).clearLike();
            ChosenPhotoFragment.getAdapter(fragment).notifyDataSetChanged();
            fragment.pointView.clearPoint();
            fragment.banners.clear();
            if (fragment.bannerAdapter != null) {
                fragment.bannerAdapter.notifyDataSetChanged();
            }
        }

        Class<NewPostList> clazz = NewPostList.class;
        NewPostList newPostList = fragment.decodeJson(clazz, content);
        List<NewPost> posts = newPostList.post_list;
        // An empty page disables pull-up loading; on a refresh the posts and banners cleared above
        // stay empty.
        if (posts.size() == 0) {
            fragment.setPullUpEnable(false);
            ChosenPhotoFragment.getAdapter(fragment).notifyDataSetChanged();
        } else {
            for (int i = 0; i < posts.size(); i++) {
                NewPost post = posts.get(i);
                // Each post for which Utils.isStringNull(post_id) holds passes its create_time to
                // setLastRadarTime, so with several such posts the last one in the list wins.
                if (Utils.isStringNull(post.post_id)) {
                    ChosenPhotoFragment.setLastRadarTime(fragment, post.create_time);
                }
            }

            ChosenPhotoFragment.getPostListUtil(fragment).appendPostList(posts);
            // The last post of the page is stored via setLastPostId, e.g. for posts [a, b, c] it
            // is c's post_id.
            ChosenPhotoFragment.setLastPostId(fragment, posts.get(posts.size() - 1).post_id);
            ChosenPhotoFragment.getAdapter(fragment).notifyDataSetChanged();

            if (refresh) {
                // showUserInfo is true exactly when the response carries at least one banner.
                if (newPostList.banner_list.size() == 0) {
                    fragment.showUserInfo = false;
                } else {
                    fragment.showUserInfo = true;
                }
                fragment.banners = newPostList.banner_list;
                Utils.trackAd(fragment.bannerPager, fragment.banners);
                if (fragment.bannerAdapter != null) {
                    fragment.bannerAdapter.notifyDataSetChanged();
                }
                // One point per banner, starting on point 0, which BannerPageChangeListener pairs
                // with pager position 1.
                fragment.pointView.setPointCount(fragment.banners.size());
                fragment.pointView.setCurPoint(0);
                ChosenPhotoFragment.updateBanner(fragment);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        if (!fragment.active) return;

        fragment.onRefreshComplete(refresh);

        if (ChosenPhotoFragment.getAdapter(fragment) != null) {
            // Only a failed append touches the footer; a failed refresh shows the no-network view
            // below instead.
            if (!refresh) {
                ChosenPhotoFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.BADNETWORK);
                // Scrolls the list up by 85 dp over 500 ms, then 600 ms later FooterLoadingTask
                // puts the footer back to MORE.
                fragment.getListView().smoothScrollBy(-Utils.dp2px(fragment.context, 85.0F), 500);
                fragment.getListView().postDelayed(FooterLoadingTask.create(this), 600L);
            }
        }

        if (refresh) {
            fragment.showNoNetwork();
        }
    }
}
