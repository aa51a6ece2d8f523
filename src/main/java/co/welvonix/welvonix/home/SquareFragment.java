/*
 * Builds a square screen from three requests: "weekrank", "newsquare" and "squaretopic". Each has
 * its own handler class, which stores results through the static setters and then builds views
 * through the static bridges such as populateSectionsFor, setupBannerFor and
 * createRankUserViewFor. The list fields start empty in onCreateView, so view building works
 * before any response arrives, while banners stays null until set. The banner pager uses a
 * wrap-around layout with one extra page at each end, and it auto-scrolls only while the fragment
 * is resumed. Tapping either hot board view opens HotBoardActivity.
 */
package co.welvonix.welvonix.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.BannerInfo;
import co.welvonix.httpmodule.bean.ParentTopic;
import co.welvonix.httpmodule.bean.RankUser;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.Topic;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.HotBoardActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.ChosenPointView;
import co.welvonix.view.TagSectionView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.SquareBannerPageListener;
import unnamed.SquareBannerResponseHandler;
import unnamed.SquareRankResponseHandler;
import unnamed.SquareTopicResponseHandler;

public class SquareFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout hotBoardContainer;
    private LinearLayout hotBoardLayout;
    private LinearLayout tagLayout;
    private LinearLayout topicLayout;
    
    private RelativeLayout bannerLayout;
    private ChosenPointView bannerPointView;
    private View pointBlankView;
    private AutoScrollViewPager bannerPager;
    /**
     * Null until the "newsquare" handler sets it. setupBanner and BannerAdapter treat null the
     * same as empty.
     */
    private List<BannerInfo> banners;
    
    private ArrayList<RankUser> rankUsers;

    private List<Topic> hotTopics;
    private List<Topic> latestTopics;
    private List<ParentTopic> customTopics;
    private List<TagResponse.TagSection> normalSections;

    /**
     * Read once at view creation. Handlers read it through getTagResponse.
     */
    private TagResponse tagResponse;

    public static SquareFragment getInstance() {
        SquareFragment squareFragment = new SquareFragment();
        return squareFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        hotBoardLayout = (LinearLayout) view.findViewById(R.id.layout_hot_board);
        tagLayout = (LinearLayout) view.findViewById(R.id.layout_tag);
        topicLayout = (LinearLayout) view.findViewById(R.id.layout_topic);
        hotBoardContainer = (LinearLayout) view.findViewById(R.id.linearLayout_hot_board);
        bannerPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager_banner);
        bannerPointView = (ChosenPointView) view.findViewById(R.id.pointview);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.layout_banner);
        pointBlankView = view.findViewById(R.id.view_point_blank);

        hotBoardLayout.setOnClickListener(this);
        hotBoardContainer.setOnClickListener(this);

        // Created empty so populateSections and getRankUsers can run before any response. The
        // setters later replace these references rather than filling these instances.
        rankUsers = new ArrayList<>();
        hotTopics = new ArrayList<>();
        latestTopics = new ArrayList<>();
        customTopics = new ArrayList<>();
        normalSections = new ArrayList<>();
        
        tagResponse = TagUtils.getTagResponse(context);

        // Each load has its own handler, and none of them waits for another here.
        loadWeekRank();
        loadNewSquare();
        loadSquareTopics();

        return view;
    }

    /**
     * Repeats the three requests without clearing any list or view. New results replace the data
     * when the handlers store them.
     */
    public void reload() {
        loadWeekRank();
        loadNewSquare();
        loadSquareTopics();
    }

    private void loadSquareTopics() {
        WelvonixHttpClient.get(mActivity, "squaretopic", null, new SquareTopicResponseHandler(this));
    }

    private void populateSections(LinearLayout container) {
        // Clearing first means a second call after reload rebuilds the sections instead of
        // duplicating them. The order is hot, then latest, then one section per custom parent
        // topic, then one per normal section. Empty hot and latest lists add nothing.
        container.removeAllViews();
        if (hotTopics.size() > 0) {
            TagSectionView hotTagSection = new TagSectionView(this);
            hotTagSection.setHotList(hotTopics);
            container.addView(hotTagSection);
        }
        if (latestTopics.size() > 0) {
            TagSectionView latestTagSection = new TagSectionView(this);
            latestTagSection.setLatestList(latestTopics);
            container.addView(latestTagSection);
        }
        for (int i = 0; i < customTopics.size(); i++) {
            TagSectionView customTagSection = new TagSectionView(this);
            customTagSection.setCustomList(customTopics.get(i));
            container.addView(customTagSection);
        }
        for (int i = 0; i < normalSections.size(); i++) {
            TagSectionView normalTagSection = new TagSectionView(this);
            normalTagSection.setNormalSection(normalSections.get(i));
            container.addView(normalTagSection);
        }
    }
    
    private void loadNewSquare(){
        WelvonixHttpClient.get(mActivity, "newsquare",null, new SquareBannerResponseHandler(this));
    }
    
    private void setupBanner(){
        if(banners!= null && banners.size()!=0){
            bannerLayout.setVisibility(View.VISIBLE);
            // A new adapter is created on each call, so a reload replaces every banner page.
            BannerAdapter pagerAdapter = new BannerAdapter(getChildFragmentManager());
            bannerPager.setAdapter(pagerAdapter);
            bannerPager.setOffscreenPageLimit(2);
            bannerPager.setOnPageChangeListener(new SquareBannerPageListener(this));
            // The pager moves every 3 seconds, with scroll durations scaled by 8.0 for automatic
            // moves and 4.0 for swipes.
            bannerPager.setInterval(3 * 1000L);
            bannerPager.setAutoScrollDurationFactor(8.0);
            bannerPager.setSwipeScrollDurationFactor(4.0);
            // With n ≥ 2 banners the adapter has n+2 pages, and page 1 is the first real banner.
            // For example, 3 banners give 5 pages.
            bannerPager.setCurrentItem(1);
            bannerPager.setStopScrollWhenTouch(true);
            // With a single banner the point indicator is hidden, a blank spacer is shown in its
            // place and auto-scroll is not started.
            if(banners.size() == 1){
               bannerPointView.setVisibility(View.GONE);
               pointBlankView.setVisibility(View.VISIBLE);
            }else{
               bannerPager.startAutoScroll();
            }
        }else{
            bannerLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the banner does not advance while the
        // fragment is paused.
        bannerPager.stopAutoScroll();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_hot_board:
            case R.id.linearLayout_hot_board:
                 // Both hot board views lead to the same activity and report the same Umeng event.
                 ActivityUtils.startActivity(mActivity, HotBoardActivity.class);
                 /* 
                  * Umeng event point: 广场页：进入热萌榜的数量
                  */
                 Utils.reportEventToUmeng("广场页：进入热萌榜的数量");
                break;
            default:
                break;
        }
    }

    private void loadWeekRank() {
        // Load rank
        WelvonixHttpClient.get(mActivity, "weekrank", null, new SquareRankResponseHandler(this));
    }

    private View createRankUserView(String imageUrl, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.gridview_rank_user, parent, false);
        SimpleDraweeView imagePerson = (SimpleDraweeView) view.findViewById(R.id.image_person);
        // Appends the size suffix to the given URL as is. The view is inflated without being
        // attached, so the caller adds it to parent.
        imagePerson.setImageURI(Uri.parse(imageUrl + "/CenterSquare90x90"));
        return view;
    }
    
    /**
     * Inner class, so getCount and getItem read the fragment's current banners list each time.
     */
    public class BannerAdapter extends FragmentStatePagerAdapter {
        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Null or empty gives 0 pages and one banner gives 1 page with no wrap pages. n ≥ 2
            // banners give n+2 pages, one extra at each end.
            if(banners == null || banners.size() == 0){
                return 0;
            }else if (banners.size() == 1) {
                return 1;
            }else{
                return banners.size() + 2;
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Logs every requested position under the tag "current".
            Log.i("current", ""+position);
            // With only one page, every position shows the first banner.
            if (getCount() == 1) {
                fragment = BannerFragment.newInstance(banners.get(0));
            }else if (position == 0) {
                fragment = BannerFragment.newInstance(banners.get(banners.size() - 1));
            }else if (position == getCount() - 1) {
                fragment = BannerFragment.newInstance(banners.get(0));
            }else{
                fragment = BannerFragment.newInstance(banners.get(position - 1));
            }
            return fragment;
        }
    }

    /**
     * Static bridges let the handler and listener classes reach private members and fields of a
     * given instance.
     */
    public static View createRankUserViewFor(SquareFragment inst, String url, ViewGroup parent) {
        return inst.createRankUserView(url, parent);
    }

    public static LinearLayout getTopicLayout(SquareFragment inst) {
        return inst.topicLayout;
    }

    /**
     * Each setter replaces the field with the handler's list, using raw types, and returns it so
     * the assignment can be used inline.
     */
    public static ArrayList setRankUsers(SquareFragment inst, ArrayList list) {
        return inst.rankUsers = list;
    }

    public static List setHotTopics(SquareFragment inst, List list) {
        return inst.hotTopics = list;
    }

    public static void populateSectionsFor(SquareFragment inst, LinearLayout container) {
        inst.populateSections(container);
    }

    public static TagResponse getTagResponse(SquareFragment inst) {
        return inst.tagResponse;
    }

    public static List setLatestTopics(SquareFragment inst, List list) {
        return inst.latestTopics = list;
    }

    public static LinearLayout getTagLayout(SquareFragment inst) {
        return inst.tagLayout;
    }

    public static List setCustomTopics(SquareFragment inst, List list) {
        return inst.customTopics = list;
    }

    public static AutoScrollViewPager getBannerPager(SquareFragment inst) {
        return inst.bannerPager;
    }

    public static List setNormalSections(SquareFragment inst, List list) {
        return inst.normalSections = list;
    }

    public static List getBanners(SquareFragment inst) {
        return inst.banners;
    }

    public static List setBanners(SquareFragment inst, List list) {
        return inst.banners = list;
    }

    public static ChosenPointView getBannerPointView(SquareFragment inst) {
        return inst.bannerPointView;
    }

    public static void setupBannerFor(SquareFragment inst) {
        inst.setupBanner();
    }

    public static LinearLayout getHotBoardContainer(SquareFragment inst) {
        return inst.hotBoardContainer;
    }

    public static ArrayList getRankUsers(SquareFragment inst) {
        return inst.rankUsers;
    }
}
