/*
 * Builds the square screen: a looping banner pager, a week-rank area, and a column of three-slot
 * topic rows grouped under hot, rank and tag-section headings. onCreateView binds the views,
 * creates empty data lists and starts three HTTP requests, each with a handler built around this
 * fragment. Within the class, setupBanners, buildTopicRows and createPersonView are reached only
 * through the public static accessors, which also read and replace the data fields. Banner
 * auto-scroll is stopped on pause and restarted on resume.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.RankUser;
import co.welvonix.httpmodule.SquareBannerInfo;
import co.welvonix.httpmodule.TagResponse;
import co.welvonix.httpmodule.TagResponse.TagSection;
import co.welvonix.httpmodule.Topic;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.SquarePointView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.SquareTopicHandler;
import unnamed.TopicClickListener;
import unnamed.NewSquareHandler;
import unnamed.BannerPageChangeListener;
import unnamed.WeekRankHandler;

public class SquareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row type codes passed to buildTopicRow; they choose the heading's logo, text and color, and
     * only the tag type can get the last-section bottom padding.
     */
    private int viewTypeHot = 0;
    private int viewTypeRank = 1;
    private int viewTypeTag = 2;

    private LayoutInflater inflater;

    private LinearLayout hotBoardLayout;
    private LinearLayout rankLayout;
    private LinearLayout matingLayout;
    private LinearLayout adoptLayout;
    private LinearLayout topicContainer;

    /**
     * Created empty in onCreateView and replaced through the static setters; buildTopicRows and
     * initDataWithoutIsHide call size() on them, so they must not be null when those run.
     */
    private ArrayList<RankUser> rankUsers;
    private List<Topic> topTopics;
    private List<Topic> rankTopics;
    private List<TagSection> tagSections;
    private TagResponse tagResponse;

    private TextView titleView;

    private LinearLayout hotBoardItem;
    /**
     * Built on the first loadTopicPhoto call and reused for every later topic cover.
     */
    private DisplayImageOptions topicImageOptions;

    /**
     * Filled through setBanners; a null or empty list makes setupBanners hide the whole banner
     * area.
     */
    private List<SquareBannerInfo> banners;
    private AutoScrollViewPager bannerPager;
    private SquarePointView bannerPointView;
    private LinearLayout bannerContainer;
    /**
     * Shown only when exactly one banner exists, in place of the point indicator.
     */
    private View singleBannerView;

    // Accessors used by the request handlers and the banner adapter.
    public static View accessCreatePersonView(SquareFragment fragment, String owner, ViewGroup viewGroup) {
        return fragment.createPersonView(owner, viewGroup);
    }

    public static LinearLayout getTopicContainer(SquareFragment fragment) {
        return fragment.topicContainer;
    }

    /**
     * Each setter stores the list as given and returns the same reference, so a caller can assign
     * and use it in one expression.
     */
    public static ArrayList setRankUsers(SquareFragment fragment, ArrayList rankUsers) {
        fragment.rankUsers = rankUsers;
        return rankUsers;
    }

    public static List setTopTopics(SquareFragment fragment, List topTopics) {
        fragment.topTopics = topTopics;
        return topTopics;
    }

    public static void accessBuildTopicRows(SquareFragment fragment, LinearLayout topic_data_container) {
        fragment.buildTopicRows(topic_data_container);
    }

    public static TagResponse getTagResponse(SquareFragment fragment) {
        return fragment.tagResponse;
    }

    public static List setRankTopics(SquareFragment fragment, List rankTopics) {
        fragment.rankTopics = rankTopics;
        return rankTopics;
    }

    public static LinearLayout getRankLayout(SquareFragment fragment) {
        return fragment.rankLayout;
    }

    public static List setTagSections(SquareFragment fragment, List tagSections) {
        fragment.tagSections = tagSections;
        return tagSections;
    }

    public static List setBanners(SquareFragment fragment, List banners) {
        fragment.banners = banners;
        return banners;
    }

    public static void accessSetupBanners(SquareFragment fragment) {
        fragment.setupBanners();
    }

    public static AutoScrollViewPager getBannerPager(SquareFragment fragment) {
        return fragment.bannerPager;
    }

    public static List getBanners(SquareFragment fragment) {
        return fragment.banners;
    }

    public static SquarePointView getBannerPointView(SquareFragment fragment) {
        return fragment.bannerPointView;
    }

    public static LinearLayout getHotBoardItem(SquareFragment fragment) {
        return fragment.hotBoardItem;
    }

    public static TextView getTitleView(SquareFragment fragment) {
        return fragment.titleView;
    }

    public static ArrayList getRankUsers(SquareFragment fragment) {
        return fragment.rankUsers;
    }

    public static SquareFragment getInstance() {
        SquareFragment fragment = new SquareFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_square, container, false);
        hotBoardLayout = (LinearLayout) view.findViewById(R.id.hotboard_layout);
        rankLayout = (LinearLayout) view.findViewById(R.id.rank_layout);
        matingLayout = (LinearLayout) view.findViewById(R.id.mating_layout);
        adoptLayout = (LinearLayout) view.findViewById(R.id.adopt_layout);
        topicContainer = (LinearLayout) view.findViewById(R.id.topic_data_container);
        titleView = (TextView) view.findViewById(R.id.title_view);
        hotBoardItem = (LinearLayout) view.findViewById(R.id.hotboard_item);

        bannerPager = (AutoScrollViewPager) view.findViewById(R.id.pager);
        bannerPointView = (SquarePointView) view.findViewById(R.id.point_view);
        bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        singleBannerView = view.findViewById(R.id.single_banner_view);

        // All four views share onClick, which dispatches on the view id.
        hotBoardLayout.setOnClickListener(this);
        matingLayout.setOnClickListener(this);
        adoptLayout.setOnClickListener(this);
        hotBoardItem.setOnClickListener(this);

        // Start each list empty so size checks work before any response arrives.
        rankUsers = new ArrayList<RankUser>();
        topTopics = new ArrayList<Topic>();
        rankTopics = new ArrayList<Topic>();
        tagSections = new ArrayList<TagSection>();

        // Kept because buildTopicRow inflates rows later, after this method has returned.
        this.inflater = inflater;
        tagResponse = TagUtils.getTagResponse(context);
        loadWeekRank();
        loadNewSquare();
        loadSquareTopics();

        return view;
    }

    /**
     * Repeats the three requests without clearing the lists or the views first.
     */
    public void reload() {
        loadWeekRank();
        loadNewSquare();
        loadSquareTopics();
    }

    private void loadSquareTopics() {
        WelvonixHttpClient.get(mActivity, "squaretopic", null, new SquareTopicHandler(this));
    }

    /**
     * Drops every topic, section and in-section tag whose isHide is set. After a removal, the
     * index steps back by one so the element that shifted into that slot is checked too. For
     * example, with b and c hidden in [a, b, c, d], removing b moves c to index 1, i returns to 1,
     * and c is removed next, leaving [a, d].
     */
    public void initDataWithoutIsHide() {

        for (int i = 0; i < topTopics.size(); i++) {
            if (topTopics.get(i).isHide) {
                topTopics.remove(i);
                i--;
            }
        }

        for (int i = 0; i < rankTopics.size(); i++) {
            if (rankTopics.get(i).isHide) {
                rankTopics.remove(i);
                i--;
            }
        }

        for (int i = 0; i < tagSections.size(); i++) {
            TagSection section = tagSections.get(i);
            if (section.isHide) {
                tagSections.remove(i);
                i--;
            }
            for (int j = 0; j < section.tags.size(); j++) {
                if (section.tags.get(j).isHide) {
                    section.tags.remove(j);
                    j--;
                }
            }
        }
    }

    /**
     * Clears the container, then appends rows in a fixed order: hot topics, rank topics, then each
     * tag section in list order. Each loop yields ceil(size/3) rows: for 7 topics, i runs 0, 1, 2
     * (6 < 7) and stops at 3; for 6 topics, it stops at 2 because 6 < 6 fails. Empty lists add no
     * rows.
     */
    private void buildTopicRows(LinearLayout topic_data_container) {

        topic_data_container.removeAllViews();

        if (topTopics.size() > 0) {
            for (int i = 0; i <= topTopics.size() / 3 && i * 3 < topTopics.size(); i++) {
                View view = buildTopicRow(topic_data_container, topTopics, i, viewTypeHot, getResources().getString(R.string.hot_board), false);
                topic_data_container.addView(view);
            }
        }
        if (rankTopics.size() > 0) {
            for (int i = 0; i <= rankTopics.size() / 3 && i * 3 < rankTopics.size(); i++) {
                View view = buildTopicRow(topic_data_container, rankTopics, i, viewTypeRank, getResources().getString(R.string.rank_list), false);
                topic_data_container.addView(view);
            }
        }
        for (int j = 0; j < tagSections.size(); j++) {
            List<Topic> topics = tagSections.get(j).tags;
            // Only the final section is flagged, so the bottom padding can land on that section's
            // last row alone.
            boolean isLastSection = j == tagSections.size() - 1;
            for (int i = 0; i <= topics.size() / 3 && i * 3 < topics.size(); i++) {
                View view = buildTopicRow(topic_data_container, topics, i, viewTypeTag, tagSections.get(j).name, isLastSection);
                topic_data_container.addView(view);
            }
        }
    }

    /**
     * Inflates one row holding topics index*3 to index*3+2. Only a group's first row (index 0)
     * sets its heading visible. Slots past the end of the list are left as inflated, so a last row
     * can carry one or two topics.
     */
    private View buildTopicRow(LinearLayout topic_data_container, List<Topic> topics, int index, int type, String topicName, boolean isLastSection) {

        View item = inflater.inflate(R.layout.item_square_topic, topic_data_container, false);
        LinearLayout title = (LinearLayout) item.findViewById(R.id.topic_title);
        ImageView title_logo = (ImageView) item.findViewById(R.id.topic_logo);
        TextView title_name = (TextView) item.findViewById(R.id.topic_name);

        FrameLayout topic_item_0 = (FrameLayout) item.findViewById(R.id.topic_item_0);
        ImageView topic_item_cover_0 = (ImageView) item.findViewById(R.id.topic_item_cover_0);
        TextView topic_item_name_0 = (TextView) item.findViewById(R.id.topic_item_name_0);

        FrameLayout topic_item_1 = (FrameLayout) item.findViewById(R.id.topic_item_1);
        ImageView topic_item_cover_1 = (ImageView) item.findViewById(R.id.topic_item_cover_1);
        TextView topic_item_name_1 = (TextView) item.findViewById(R.id.topic_item_name_1);

        FrameLayout topic_item_2 = (FrameLayout) item.findViewById(R.id.topic_item_2);
        ImageView topic_item_cover_2 = (ImageView) item.findViewById(R.id.topic_item_cover_2);
        TextView topic_item_name_2 = (TextView) item.findViewById(R.id.topic_item_name_2);

        // set title information.
        if (index == 0) {
            title.setVisibility(View.VISIBLE);
            // The first rows of the rank and tag groups get a 10 dp top margin; the hot group's
            // first row keeps its inflated margin.
            if (type != viewTypeHot) {
                setTopMargin(item, 10);
            }
            if (type == viewTypeHot) {
                title_logo.setVisibility(View.VISIBLE);
                title_logo.setBackgroundResource(R.drawable.ic_square_hotboard_item);
                title_name.setText(getResources().getString(R.string.hot_board));
                title_name.setTextColor(getResources().getColor(R.color.color_b11));
            }

            if (type == viewTypeRank) {
                title_logo.setVisibility(View.VISIBLE);
                title_logo.setBackgroundResource(R.drawable.ic_square_topiclist_item);
                title_name.setText(getResources().getString(R.string.rank_list));
                title_name.setTextColor(getResources().getColor(R.color.color_b21));
            }

            // Tag sections show no logo and use the section name passed in as topicName; the hot
            // and rank branches ignore topicName and read their own string resources.
            if (type == viewTypeTag) {
                title_logo.setVisibility(View.GONE);
                title_name.setText(topicName);
                title_name.setTextColor(getResources().getColor(R.color.color_b32));
            }

        } else {
            // Later rows in a group get a zero top margin, so they sit directly under the previous
            // row.
            setTopMargin(item, 0);
        }

        // True only for a group's last row, where index*3 <= size <= (index+1)*3. For 7 topics,
        // row 2 gives 6 <= 7 <= 9 and gets 10 dp of bottom padding; row 1 fails because 6 < 7.
        if (index * 3 <= topics.size() && (index + 1) * 3 >= topics.size() && type == viewTypeTag && isLastSection) {
            item.setPadding(0, 0, 0, Utils.dp2px(context, 10.0F));
        }

        // Slot k shows topics[index*3 + k]; for row 2 of 7 topics, only slot 0 (topic 6) is bound.
        if (index * 3 + 0 < topics.size()) {
            bindTopicItem(topic_item_0, topic_item_cover_0, topic_item_name_0, topics.get(index * 3 + 0));
        }

        if (index * 3 + 1 < topics.size()) {
            bindTopicItem(topic_item_1, topic_item_cover_1, topic_item_name_1, topics.get(index * 3 + 1));
        }

        if (index * 3 + 2 < topics.size()) {
            bindTopicItem(topic_item_2, topic_item_cover_2, topic_item_name_2, topics.get(index * 3 + 2));
        }

        return item;

    }

    /**
     * Replaces only the top margin, converted from dp to pixels, and keeps the other three. The
     * cast holds because rows are inflated against a LinearLayout parent, which gives them
     * LinearLayout params.
     */
    private void setTopMargin(View item, int dp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        int extraMargin = Utils.dp2px(context, dp);
        params.setMargins(params.leftMargin, extraMargin, params.rightMargin, params.bottomMargin);
        item.setLayoutParams(params);
    }

    /**
     * Makes the slot and its name visible, loads the cover, and attaches a listener built with
     * this fragment and this topic, so each slot's click is tied to its own topic.
     */
    private void bindTopicItem(FrameLayout topic_item_0, ImageView topic_item_cover_0, TextView topic_item_name_0, Topic topic) {
        topic_item_0.setVisibility(View.VISIBLE);
        loadTopicPhoto(topic.tag_pic, topic_item_cover_0);
        topic_item_name_0.setText(topic.name);
        topic_item_name_0.setVisibility(View.VISIBLE);

        topic_item_0.setOnClickListener(new TopicClickListener(this, topic));
    }

    /**
     * 话题封面使用的特殊配置
     */
    public void loadTopicPhoto(String tag_pic, ImageView cover) {
        // The options use rounded corners of 5 dp, the same placeholder for loading, empty and
        // failed loads, and both memory and disk caching.
        if (topicImageOptions == null) {
            int radius = Utils.dp2px(mActivity, 5.0F);
            topicImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(radius))
                    .showImageOnLoading(R.drawable.ic_gv_default)
                    .showImageForEmptyUri(R.drawable.ic_gv_default)
                    .showImageOnFail(R.drawable.ic_gv_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
        imageLoader.displayImage(tag_pic + "/RectScale225x100", cover, topicImageOptions);
    }


    private void loadNewSquare() {
        WelvonixHttpClient.get(mActivity, "newsquare", null, new NewSquareHandler(this));
    }

    /**
     * The adapter uses the child fragment manager because the banner pages are fragments nested
     * inside this one.
     */
    private void setupBanners() {
        if (banners != null && banners.size() != 0) {

            bannerContainer.setVisibility(View.VISIBLE);

            SquareFragment$BannerAdapter adapter = new SquareFragment$BannerAdapter(this, getChildFragmentManager());
            bannerPager.setAdapter(adapter);
            bannerPager.setOffscreenPageLimit(2);

            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

            // The indicator counts real banners only and starts at dot 0, while the pager count
            // also includes the two wrap pages.
            bannerPointView.setPoint(banners.size(), 0);

            bannerPager.setInterval(6000L);
            bannerPager.setAutoScrollDurationFactor(8.0);
            bannerPager.setSwipeScrollDurationFactor(4.0);
            // With wrap pages, page 1 is the first real banner. With one banner, the count is 1,
            // and ViewPager clamps this request to page 0.
            bannerPager.setCurrentItem(1);
            bannerPager.setStopScrollWhenTouch(true);

            // A single banner gets no dots and no auto-scroll; singleBannerView is shown instead.
            if (banners.size() == 1) {
                bannerPointView.setVisibility(View.GONE);
                singleBannerView.setVisibility(View.VISIBLE);
            } else {
                bannerPager.startAutoScroll();
            }

        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-scroll stops here and restarts in onResume, so it runs only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
    }

    /**
     * The hot-board header and the hot-board item open the same screen and report the same event;
     * each branch starts its screen before reporting, and other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotboard_layout:
            case R.id.hotboard_item:
                ActivityUtils.startActivity(mActivity, HotBoardActivity.class);
                reportEventToUmeng("\u5e7f\u573a\u9875\uff1a\u8fdb\u5165\u70ed\u840c\u699c\u7684\u6570\u91cf");
                break;
            case R.id.mating_layout:
                ActivityUtils.startActivity(mActivity, MatingActivity.class);
                reportEventToUmeng("\u5e7f\u573a\u9875\uff1a\u8fdb\u5165\u8131\u5355\u7684\u6570\u91cf");
                break;
            case R.id.adopt_layout:
                ActivityUtils.startActivity(mActivity, AdoptActivity.class);
                reportEventToUmeng("\u5e7f\u573a\u9875\uff1a\u8fdb\u5165\u9886\u517b\u7684\u6570\u91cf");
                break;
            default:
                break;
        }
    }

    private void loadWeekRank() {
        WelvonixHttpClient.get(mActivity, "weekrank", null, new WeekRankHandler(this));
    }

    /**
     * Inflates one person item against viewGroup without attaching it, so the caller must add it
     * to show it. A fixed suffix is appended to the owner path before the avatar loads.
     */
    private View createPersonView(String owner, ViewGroup viewGroup) {

        View view = mActivity.getLayoutInflater().inflate(R.layout.item_square_people, viewGroup, false);
        ImageView person = (ImageView) view.findViewById(R.id.person_image);
        loadPersonImage(owner + "/CenterSquare90x90", person);
        return view;
    }
}
