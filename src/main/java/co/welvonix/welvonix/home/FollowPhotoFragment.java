/*
 * Shows a pull-to-refresh list of timeline posts backed by FollowPhotoAdapter. Pages are fetched
 * from the "timeline" endpoint using last_post_id and offset, and the blank view stub is inflated
 * when asked. Loaded posts get their like and reply state patched when a PostChangeEvent arrives
 * on EventBus. Handler and listener classes reach private state through the static accessors, for
 * example to update the paging cursor or show the blank view. onCreateView must run first, because
 * it creates the util and adapter and registers for events.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.NewPostListUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.FollowPhotoClickListener;
import unnamed.FollowPhotoScrollListener;
import unnamed.FollowPhotoRefreshHandler;
import unnamed.FollowPhotoAddFriendsClickListener;

public class FollowPhotoFragment extends BaseListFragment {

    /**
     * Paging cursor sent as last_post_id when loading more. It starts as "0" in onCreateView and
     * is updated through setLastPostId.
     */
    private String lastPostId;
    private NewPostListUtil postListUtil;
    private FollowPhotoAdapter photoAdapter;

    private ViewStub blankStub;
    private View blankView;

    /**
     * Makes loadData start the first refresh only once per fragment instance. Nothing here resets
     * it, so later refreshes come from pulls or onReload.
     */
    private boolean dataLoaded = false;

    public static NewPostListUtil getPostListUtil(FollowPhotoFragment fragment) {
        return fragment.postListUtil;
    }

    /**
     * Returns the stored value, so a caller can assign it and use it in one expression.
     */
    public static String setLastPostId(FollowPhotoFragment fragment, String lastPostId) {
        fragment.lastPostId = lastPostId;
        return lastPostId;
    }

    public static FollowPhotoAdapter getPhotoAdapter(FollowPhotoFragment fragment) {
        return fragment.photoAdapter;
    }

    public static void showBlankViewFor(FollowPhotoFragment fragment) {
        fragment.showBlankView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_photo, container, false);
        blankStub = (ViewStub) view.findViewById(R.id.viewstub_timeline_blank);
        blankView = null;
        // The util owns the post list that the adapter, the event handler and the share result all
        // work on.
        postListUtil = new NewPostListUtil(this, false);
        postListUtil.setShowFollowButton(false);
        lastPostId = "0";
        initListView(view);
        // Paired with unregister in onDestroyView. EventBus rejects a second register of the same
        // subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initListView(View view) {
        PullToRefreshListView refreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh_listview);
        photoAdapter = new FollowPhotoAdapter(postListUtil);
        initPullRefreshListView(refreshListView, photoAdapter);
        setListScrollListener(new FollowPhotoScrollListener(this));
    }

    public void loadData() {
        if (!dataLoaded) {
            showMyDialog(R.string.loading, true);
            scrollTopAndRefresh();
            dataLoaded = true;
        }
    }

    @Override
    public void onPullToRefresh(boolean fromStart) {
        // Hides any previous empty state before the request. The response handler can show it
        // again through showBlankViewFor.
        hideBlankView();
        HashMap<String, String> map = new HashMap<>();
        if (fromStart) {
            map.put("last_post_id", "0");
        } else {
            map.put("last_post_id", lastPostId);
        }
        map.put("offset", "5");
        WelvonixHttpClient.get(mActivity, "timeline", map, new FollowPhotoRefreshHandler(this, fromStart));
    }

    // Shows the blank timeline view with the add-friends button
    private void showBlankView() {
        // A ViewStub can be inflated only once, so the inflated view is kept in blankView and
        // reused. The listeners are set again on every call.
        if (blankView == null) {
            blankView = blankStub.inflate();
        }
        Button addFriendButton = (Button) blankView.findViewById(R.id.add_friends);
        addFriendButton.setOnClickListener(new FollowPhotoAddFriendsClickListener(this));
        blankView.setVisibility(View.VISIBLE);
        blankView.setOnClickListener(FollowPhotoClickListener.create(this));
    }


    /**
     * The view argument is ignored. Any caller just scrolls to the top and refreshes.
     */
    private void refreshListFromView(View view) {
        scrollTopAndRefresh();
    }

    private void hideBlankView() {
        if (blankView != null) {
            blankView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the FRIENDS request is acted on, and its Intent is handed to
        // the util for sharing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.FRIENDS:
                    postListUtil.sharePostToFriend(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReload() {
        // Restores the list, clears the blank view and then refreshes from the top.
        showListView();
        hideBlankView();
        scrollTopAndRefresh();
    }

    @Subscribe
    public void onEventMainThread(PostChangeEvent event) {
        // Copies only the like and reply fields into the first loaded post whose post_id matches,
        // then stops. Other fields stay as loaded.
        for (NewPost post : postListUtil.getPost_list()) {
            if (post.post_id.equals(event.newPost.post_id)) {
                post.have_like = event.newPost.have_like;
                post.like_count = event.newPost.like_count;
                post.like_user_list = event.newPost.like_user_list;
                post.reply_list = event.newPost.reply_list;
                post.reply_count = event.newPost.reply_count;
                break;
            }
        }

        // Runs even when no post matched, so the list redraws on every event.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Static bridge used by the listener classes, which cannot call the private method.
     */
    public static void refreshList(FollowPhotoFragment fragment, View view) {
        fragment.refreshListFromView(view);
    }
}
