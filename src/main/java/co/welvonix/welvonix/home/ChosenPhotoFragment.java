/*
 * Shows a list of featured posts topped by an auto-scrolling banner carousel. Posts are loaded
 * from the "starphoto" endpoint without a dialog. ChosenPhotoRefreshHandler gets each response and
 * reaches the cursors, NewPostListUtil and the adapter through the static accessors;
 * NewPostListUtil holds the posts and builds their rows. The banner row is adView at list position
 * 0, and its pager wraps around by padding the banner list with a copy at each end. The fragment
 * listens on EventBus between onCreateView and onDestroyView to mirror like and reply changes.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.BannerInfo;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.ChosenPointView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BannerPageChangeListener;
import unnamed.ChosenPhotoRefreshHandler;
import unnamed.ChosenPhotoScrollListener;

public class ChosenPhotoFragment extends BaseListFragment {
    PullToRefreshListView listView;

    public AutoScrollViewPager bannerPager;
    public ChosenPointView pointView;
    View adView;

    private ChosenPhotoAdapter adapter;
    private NewPostListUtil postListUtil;
    /**
     * Load-more cursor. It is "0" on view creation, and refresh requests always send "0".
     */
    private String lastPostId;
    private double lastRadarTime;
    /**
     * Passed to every post row built by NewPostListUtil.
     */
    public boolean showUserInfo;
    public BannerAdapter bannerAdapter;
    /**
     * Banners shown in the carousel. The pager only learns of changes through updateBanner.
     */
    public List<BannerInfo> banners = new LinkedList<>();
    public boolean bannerReady = true;
    /**
     * Cleared in onDestroyView and never set back to true within this class.
     */
    public boolean active = true;

    // Accessors used by the refresh handler and listeners
    public static double setLastRadarTime(ChosenPhotoFragment fragment, double lastRadarTime) {
        fragment.lastRadarTime = lastRadarTime;
        return lastRadarTime;
    }

    public static NewPostListUtil getPostListUtil(ChosenPhotoFragment fragment) {
        return fragment.postListUtil;
    }

    public static String setLastPostId(ChosenPhotoFragment fragment, String lastPostId) {
        fragment.lastPostId = lastPostId;
        return lastPostId;
    }

    public static ChosenPhotoAdapter getAdapter(ChosenPhotoFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chosen_photo, container, false);
        lastPostId = "0";
        postListUtil = new NewPostListUtil(this, false);
        initViews(view);

        // Requests the first page as soon as the views exist.
        onPullToRefresh(true);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews(View view) {
        // The banner row is inflated before the adapter is created, since position 0 returns
        // adView.
        initAdView();
        listView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh_listview);
        adapter = new ChosenPhotoAdapter();
        initPullRefreshListView(listView, adapter);
        setListScrollListener(new ChosenPhotoScrollListener(this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        active = false;
        // Pairs with the registration in onCreateView, so each view registers once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onPullToRefresh(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // A refresh restarts from post id "0". Load-more sends the stored post id and radar time
        // cursors.
        if (isRefresh) {
            params.put("last_post_id", "0");
        } else {
            params.put("last_post_id", lastPostId);
            params.put("last_radar_time", String.valueOf(lastRadarTime));
        }
        // The same 5 appears in the footer check, which enables load-more only once at least five
        // posts are listed.
        params.put("offset", "5");
        WelvonixHttpClient.getSilently(mActivity, "starphoto", params,
                new ChosenPhotoRefreshHandler(this, isRefresh));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityUtils.FRIENDS) {
            postListUtil.sharePostToFriend(data);
        }
    }

    public void initAdView() {
        // Inflated without a parent because the list adapter returns it as the row at position 0.
        adView = mActivity.getLayoutInflater().inflate(R.layout.list_chosen_photo_ad,null);
        bannerPager = (AutoScrollViewPager) adView.findViewById(R.id.viewpager_banner);
        pointView = (ChosenPointView) adView.findViewById(R.id.pointview);
    }

    public class ChosenPhotoAdapter extends BaseListAdapter {
        private ChosenPhotoAdapter() {}

        @Override
        public int getCount() {
            // Example: 3 posts give 5 rows, with the banner at 0, posts at 1 to 3 and the footer
            // at 4. With no posts, the banner is at 0 and the footer at 1.
            return postListUtil.getPostListSize() + 2;     //多一个下拉加载的lisview和轮播图
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**view的类型
         *
         * 1 -- 底部拉去刷新
         * 2 -- 轮播图
         * 3 -- new_post_view
         * */

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer test comes first. Position 0 is always the banner because getCount is at
            // least 2.
            return position == getCount() - 1 ? 1 : (position == 0 ? 2 : 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1){    //底部拉去刷新
                return getLoadmoreFooterView(parent, (getIsPullUpEnable() &&
                        postListUtil.getPostListSize() >= 5));
            }
            else if (getItemViewType(position) == 2){  //轮播图
                return adView;
            }
            else {      //new_post_view
                // The list position is passed as is, banner row included. NewPostListUtil builds
                // and recycles the row itself.
                return postListUtil.getNewPostView(convertView, parent, position, 1, false, showUserInfo,true);
            }
        }
    }


/******************** 下面是关于轮播的代码 *********************/

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll resumes only while the banner row is the first visible list row.
        int index = listView.getRefreshableView().getFirstVisiblePosition();
        if (index == 0) {
            bannerPager.startAutoScroll();
            // Page banners.size() + 1 is the trailing copy of the first banner. Jumping to page 1
            // without animation shows the same image at its real position.
            if (bannerPager.getCurrentItem() == banners.size() + 1) {
                bannerPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll always stops on pause, whether or not the banner was visible.
        bannerPager.stopAutoScroll();
    }

    /**
     * Serves banners.size() + 2 pages for two or more banners. Page 0 copies the last banner, the
     * last page copies the first, and pages 1 to n show banners 0 to n - 1.
     */
    public class BannerAdapter extends FragmentStatePagerAdapter {
        public BannerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }


        @Override
        public Fragment getItem(int position) {
            // A single banner gets one page and no wrap-around copies. With 3 banners the count is
            // 5: page 0 shows banners[2], page 2 shows banners[1] and page 4 shows banners[0].
            if (getCount() == 1) {
                return BannerFragment.newInstance(banners.get(0));
            }
            if (position == 0) return BannerFragment.newInstance(banners.get(banners.size()-1));
            if (position == getCount()-1) return BannerFragment.newInstance(banners.get(0));
            return BannerFragment.newInstance(banners.get(position-1));
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the pager shows nothing.
            return (banners == null || banners.size() == 0) ? 0 :
                    (banners.size() == 1) ? 1 : banners.size() + 2;
        }
    }

    private void updateBanner() {
        // With no banners the banner row is hidden but stays in the list at position 0.
        if (banners == null || banners.size() == 0) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setVisibility(View.VISIBLE);
        // Pager settings are applied once per pager view; later updates only tell the existing
        // adapter that banners changed.
        if (bannerAdapter == null || bannerPager.getAdapter() == null) {

            // mFragment is passed so that pages are managed by that fragment's child
            // FragmentManager.
            bannerAdapter = new BannerAdapter(mFragment);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
            bannerPager.setInterval(3000);
            bannerPager.setAutoScrollDurationFactor(8.0);
            bannerPager.setSwipeScrollDurationFactor(4.0);
            // Page 1 is the first real banner, since page 0 is the wrap-around copy of the last
            // one.
            bannerPager.setCurrentItem(1);
            bannerPager.setStopScrollWhenTouch(true);
            bannerAdapter.notifyDataSetChanged();
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static entry that lets code outside this class call the private updateBanner.
     */
    static public void updateBanner(ChosenPhotoFragment me) {
        me.updateBanner();
    }

    @Subscribe
    public void onEventMainThread(PostChangeEvent event) {
        List<NewPost> postList = postListUtil.getPost_list();
        for (NewPost post : postList) {
            if (!post.post_id.equals(event.newPost.post_id)) continue;
            post.have_like = event.newPost.have_like;
            post.like_count = event.newPost.like_count;
            post.like_user_list = event.newPost.like_user_list;
            post.reply_list = event.newPost.reply_list;
            post.reply_count = event.newPost.reply_count;
            break;
        }
        adapter.notifyDataSetChanged();
    }
}
