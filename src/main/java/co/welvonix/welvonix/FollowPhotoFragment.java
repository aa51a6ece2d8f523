/*
 * Shows a timeline of posts in a pull-to-refresh list, requesting it with a last_post_id and a
 * fixed offset of 5. loadData starts the first load only once. onPullToRefresh sends the GET to
 * timeline, which TimelineResponseHandler handles. While the view exists, the fragment is
 * registered on EventBus, so like and reply changes posted as PostChangeEvent are copied into the
 * matching post.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.NewPostListUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.EmptyViewButtonListener;
import unnamed.TimelineResponseHandler;

public class FollowPhotoFragment extends BaseListFragment {

    private FollowPhotoAdapter adapter;
    private ViewStub emptyStub;
    private View emptyView;

    private NewPostListUtil postListUtil;

    // Entry points for the timeline response handler, which lives outside this package
    public static NewPostListUtil getPostListUtil(FollowPhotoFragment fragment) {
        return fragment.postListUtil;
    }

    public static String setLastPostId(FollowPhotoFragment fragment, String lastPostId) {
        fragment.lastPostId = lastPostId;
        return lastPostId;
    }

    public static FollowPhotoAdapter getFollowAdapter(FollowPhotoFragment fragment) {
        return fragment.adapter;
    }

    public static void displayEmptyView(FollowPhotoFragment fragment) {
        fragment.showEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup conviner, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_photo, conviner, false);
        emptyStub = (ViewStub) root.findViewById(R.id.emptyStub);
        emptyView = null;
        // The post list state is rebuilt on each view creation and lastPostId restarts at 0, so a
        // recreated view starts again from the newest posts.
        postListUtil = new NewPostListUtil(this, false);
        postListUtil.setShowFollowButton(false);
        lastPostId = "0";
        initList(root);

        // Registered here and unregistered in onDestroyView, so each created view has one
        // registration.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private String lastPostId;

    private void initList(View root) {
        PullToRefreshListView listView = (PullToRefreshListView) root.findViewById(R.id.pulltorefresh_listview);
        adapter = new FollowPhotoAdapter(postListUtil);
        initPullRefreshListView(listView, adapter, imageLoader);
        setListScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private boolean loaded = false;

    /**
     * Only the first call shows the loading dialog and refreshes; later calls do nothing. The flag
     * is not reset when the view is recreated.
     */
    public void loadData() {
        if (!loaded) {
            showMyDialog(R.string.loading, true);
            scrollTopAndRefresh();
            loaded = true;
        }
    }

    @Override
    public void onPullToRefresh(final boolean isPullDown) {
        // Any empty view that is showing is hidden before each request.
        hideEmptyView();
        RequestParams params = new RequestParams();
        // Pull-down always asks from last_post_id 0. Pull-up continues from lastPostId, the value
        // stored through setLastPostId.
        if (isPullDown) {
            params.add("last_post_id", "0");
        } else {
            params.add("last_post_id", lastPostId);
        }
        params.add("offset", "5");
        WelvonixHttpClient.get(mActivity, "timeline", params, new TimelineResponseHandler(this, isPullDown));
    }

    private void showEmptyView() {
        // The stub is inflated only when first needed; a ViewStub can be inflated once, so later
        // calls reuse emptyView.
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        ((Button) emptyView.findViewById(R.id.btn_no_photos)).setOnClickListener(new EmptyViewButtonListener(this));
        // The button listener is set again on each show, while a tap elsewhere on the empty view
        // triggers a refresh.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(this::onEmptyViewClick);
    }

    private void onEmptyViewClick(View view) {
        scrollTopAndRefresh();
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 8 is handled, and its intent goes to
        // sharePostToFriend.
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            postListUtil.sharePostToFriend(data);
        }
    }

    @Override
    public void onReload() {
        showListView();
        hideEmptyView();
        scrollTopAndRefresh();
    }

    @Subscribe
    public void onEventMainThread(PostChangeEvent event){
        // Matches posts by post_id, copies only the like and reply fields, and stops at the first
        // match. The list is refreshed even when no post matched.
        for (NewPost item : postListUtil.getPost_list()) {
            if (item.post_id.equals(event.newPost.post_id)) {
                item.have_like = event.newPost.have_like;
                item.like_count = event.newPost.like_count;
                item.like_user_list = event.newPost.like_user_list;
                item.reply_list = event.newPost.reply_list;
                item.reply_count = event.newPost.reply_count;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
