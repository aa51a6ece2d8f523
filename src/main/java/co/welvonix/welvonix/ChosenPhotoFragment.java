/*
 * Recommended-photos list screen. onCreateView resets the post cursor, builds the banner header
 * and the pull-to-refresh list, starts the first load and registers on EventBus; onDestroyView
 * unregisters. Each request goes through ChosenPhotoLoadCallback, which writes back lastPostId and
 * lastRadarTime through the static setters and calls updateBanner. The banner pager reads
 * bannerInfos through BannerAdapter, so the list must be filled before updateBanner runs.
 * Post-change events patch like and reply data into loaded posts.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.ChosenPhotoBannerInfo;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.ChosenPointView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ChosenPhotoListAdapter;
import unnamed.ChosenPhotoLoadCallback;
import unnamed.ChosenPhotoPageChangeListener;
import unnamed.ChosenPhotoScrollListener;

/**
 * 推荐页面的fragment
 */
public class ChosenPhotoFragment extends BaseListFragment {

  PullToRefreshListView listView;
  private ChosenPhotoListAdapter adapter;
  private String lastPostId;
  private NewPostListUtil postListUtil;
  public boolean loading;
  /**
   * 头部的轮播ad
   */
  public BannerAdapter bannerAdapter;
  public AutoScrollViewPager bannerPager;
  public ChosenPointView pointView;
  public View bannerContainer;
  /**
   * Shared with BannerAdapter, which reads it on every getCount and getItem call.
   */
  public List<ChosenPhotoBannerInfo> bannerInfos = new LinkedList<ChosenPhotoBannerInfo>();
  private double lastRadarTime;
  public boolean bannerScrollEnabled = true;

  // Accessors used by the load callback
  public static String setLastPostId(ChosenPhotoFragment fragment, String lastPostId) {
    fragment.lastPostId = lastPostId;
    return lastPostId;
  }

  public static double setLastRadarTime(ChosenPhotoFragment fragment, double lastRadarTime) {
    fragment.lastRadarTime = lastRadarTime;
    return lastRadarTime;
  }

  public static void updateBanner(ChosenPhotoFragment fragment) {
    fragment.updateBanner();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.chosen_photo_layout, container, false);
    // "0" marks the start of paging; later loads send the cursor stored by the callback.
    lastPostId = "0";
    postListUtil = new NewPostListUtil(this, false);
    initViews(view);
    onPullToRefresh(true);
    // Registration is paired with the unregister in onDestroyView, so events stop once the view is
    // gone.
    EventBus.getDefault().register(this);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  private void initViews(View view) {
    initAdView();
    listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
    adapter = new ChosenPhotoListAdapter(this, null);
    initPullRefreshListView(listView, adapter, imageLoader);
    setListScrollListener(new ChosenPhotoScrollListener(this));
  }

  @Override
  public void onPullToRefresh(boolean isFirstLoad) {
    RequestParams params = new RequestParams();
    // A first load sends only last_post_id "0". A later load also sends the last radar time as a
    // decimal string from String.valueOf.
    if (isFirstLoad) {
      params.add("last_post_id", "0");
    } else {
      params.add("last_post_id", lastPostId);
      params.add("last_radar_time", String.valueOf(lastRadarTime));
    }
    // Each request asks for "5" in the offset parameter.
    params.add("offset", "5");
    String url = "starphoto";
    WelvonixHttpClient.get(mActivity, url, params, new ChosenPhotoLoadCallback(this, isFirstLoad));
  }

  @Override
  public void onReload() {
    scrollTopAndRefresh();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Request code 8 is routed to sharing, and only when the result is RESULT_OK.
        case 8:
          postListUtil.sharePostToFriend(data);
          break;
        default:
          break;
      }
    }
  }

  /**
   * 设置banner
   */
  public void initAdView() {
    // Inflated without a parent, so it is not attached to any layout here.
    bannerContainer = mActivity.getLayoutInflater().inflate(R.layout.pager_container, null);
    bannerPager = (AutoScrollViewPager) bannerContainer.findViewById(R.id.banner_pager);
    pointView = (ChosenPointView) bannerContainer.findViewById(R.id.point_view);
  }

  private void updateBanner() {
    // An empty or null list hides the whole header.
    if (bannerInfos == null || bannerInfos.size() == 0) {
      bannerContainer.setVisibility(View.GONE);
    } else {
      bannerContainer.setVisibility(View.VISIBLE);
      // A new adapter is also built if the pager has lost its adapter.
      if (bannerAdapter == null || bannerPager.getAdapter() == null) {
        bannerAdapter = new BannerAdapter(this, mFragment);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setOnPageChangeListener(new ChosenPhotoPageChangeListener(this));
        bannerPager.setInterval(6000);
        bannerPager.setAutoScrollDurationFactor(8);
        bannerPager.setSwipeScrollDurationFactor(4);
        // Item 1 is the first real banner, because item 0 is the copy of the last one.
        bannerPager.setCurrentItem(1);
        bannerPager.setStopScrollWhenTouch(true);
      } else {
        // Later updates only refresh; pager settings are applied once per pager view.
        bannerAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Auto-scroll restarts only when the list is scrolled to the top, where the header is visible.
    if (listView.getRefreshableView().getFirstVisiblePosition() == 0) {
      bannerPager.startAutoScroll();
      // Item size+1 is the trailing copy of the first banner; it is reset to item 1 without
      // animation. For example, with 3 banners item 4 jumps to item 1.
      if (bannerPager.getCurrentItem() == bannerInfos.size() + 1) {
        bannerPager.setCurrentItem(1, false);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    bannerPager.stopAutoScroll();
  }

  @Subscribe
  public void onEventMainThread(PostChangeEvent event) {
    // Copies the like and reply fields onto the first post with the same post_id. The adapter is
    // refreshed even when no post matches.
    for (NewPost post : postListUtil.getPost_list()) {
      if(post.post_id.equals(event.newPost.post_id)) {
        post.have_like = event.newPost.have_like;
        post.like_count = event.newPost.like_count;
        post.like_user_list = event.newPost.like_user_list;
        post.reply_list = event.newPost.reply_list;
        post.reply_count = event.newPost.reply_count;
        break;
      }
    }
    adapter.notifyDataSetChanged();
  }
}
