/*
 * Shows the posts for one tag or tag category in a pull-to-refresh list, and lets the action bar
 * switch between that list and a tag chooser. onCreateView loads the cached tag data, resolves the
 * chosen tag's section and topic, builds the views, starts in post-list mode and fires the first
 * refresh request. Request responses, scrolling, height animations and banner clicks are handled
 * by separate listener classes, which reach this fragment's private state through the static
 * accessors. The type field holds the current mode and decides what showLayout, the action bar
 * buttons and the back key do. A PostChangeEvent subscription copies like and reply changes into
 * posts already loaded here.
 */
package co.welvonix.welvonix.post;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.Topic;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.TopicViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.TagPostAnimatorListener;
import unnamed.TagHeightAnimatorUpdateListener;
import unnamed.TagPostTopicHandler;
import unnamed.TagPostScrollListener;
import unnamed.TagPostListHandler;
import unnamed.TagPostAppEventClickListener;

public class TagPostFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Mode values stored in type: 0 is the post list and 1 is the tag chooser fed by the
     * squaretopic request.
     */
    private final int TYPE_NEW_POSTLIST = 0;
    private final int TYPE_MORE_TAG_LIST = 1;

    private String tagId;
    private String tagCategoryId;
    private TagPostAdapter adapter;
    private NewPostListUtil postListUtil;
    /**
     * Paging cursor that is sent as create_time on load-more requests. It is reset to 0 whenever
     * the view is created, and other classes write it only through setCreateTime.
     */
    private double createTime;
    private Context context;
    private TextView tipText;
    private LinearLayout chooseTagLayout;
    private ScrollView scrollView;
    private FrameLayout noContentLayout;
    private LinearLayout showTagPostLayout;
    private LinearLayout tagLayout;
    private View mainLayout;
    private TopicViewUtil topicViewUtil;
    private TagResponse tagResponse;
    /**
     * The section that holds the topic whose id equals tagId, set only by findTopic on a match.
     * While it is null, the upload button opens the tag picker instead of the upload screen.
     */
    private TagResponse.TagSection tagSection;
    private Topic topic;

    /**
     * Current mode, either TYPE_NEW_POSTLIST or TYPE_MORE_TAG_LIST. It is changed by
     * switchToPostList, switchToTagList and setType.
     */
    private int type;

    // Accessors used by the listener and handler classes.
    public static double setCreateTime(TagPostFragment fragment, double createTime) {
        fragment.createTime = createTime;
        return createTime;
    }

    public static LinearLayout getChooseTagLayout(TagPostFragment fragment) {
        return fragment.chooseTagLayout;
    }

    public static TopicViewUtil getTopicViewUtil(TagPostFragment fragment) {
        return fragment.topicViewUtil;
    }

    public static TagResponse getTagResponse(TagPostFragment fragment) {
        return fragment.tagResponse;
    }

    public static int getType(TagPostFragment fragment) {
        return fragment.type;
    }

    public static LinearLayout getShowTagPostLayout(TagPostFragment fragment) {
        return fragment.showTagPostLayout;
    }

    public static LinearLayout getTagLayout(TagPostFragment fragment) {
        return fragment.tagLayout;
    }

    public static void runHideAnimation(TagPostFragment fragment) {
        fragment.hideTagListAnimation();
    }

    public static NewPostListUtil getPostListUtil(TagPostFragment fragment) {
        return fragment.postListUtil;
    }

    public static TagPostAdapter getAdapter(TagPostFragment fragment) {
        return fragment.adapter;
    }

    public static void showEmptyLayout(TagPostFragment fragment) {
        fragment.showEmptyContent();
    }

    public static void showContentLayout(TagPostFragment fragment) {
        fragment.showMainContent();
    }

    public static Topic getTopic(TagPostFragment fragment) {
        return fragment.topic;
    }

    /**
     * The ids go into the arguments bundle, but onCreateView reads them from the host activity's
     * intent, so the intent must carry the same extras.
     */
    public static TagPostFragment newInstance(String tagId, String tagCategoryId) {
        TagPostFragment fragment = new TagPostFragment();

        Bundle args = new Bundle();
        args.putString("tag_category_id", tagCategoryId);
        args.putString("tag_id", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tagpost, container, false);
        context = mActivity.getApplicationContext();
        tagId = mActivity.getIntent().getStringExtra("tag_id");
        tagCategoryId = mActivity.getIntent().getStringExtra("tag_category_id");
        createTime = 0;
        postListUtil = new NewPostListUtil(this, false);
        postListUtil.setTagClickable(false);
        type = 0;


        // findTopic walks tagResponse.tag_sections, so the cached tag data must be loaded
        // first; a null response would throw there.
        tagResponse = TagUtils.getTagResponse(context);
        // After this, topic is the tag matching tagId when one exists, and it drives the banner
        // row.
        findTopic();

        initViews(view);
        initListView(view);
        // TopicViewUtil takes scrollView, so it has to be built after initViews has looked that
        // view up.
        topicViewUtil = new TopicViewUtil(mFragment, scrollView, tagId, tagCategoryId, 1);
        // This sets type to the post list and starts the show animation. The loading dialog and a
        // refresh-mode request follow, so the first load sends no create_time and gets the newest
        // page.
        switchToPostList();
        showMyDialog(true);
        onPullToRefresh(true);
        // The subscription is removed in onDestroyView, so events only reach this fragment while
        // its views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (postListUtil != null) {
            postListUtil.release();
        }
    }

    private void initViews(View view) {
        mActivity.showActionBarTriangle();
        String title;
        // The title comes from the tag when there is a tag id, and from the category otherwise.
        if (Utils.isStringNotNull(tagId)) {
            title = TagUtils.getTagName(context, tagId);
        } else {
            title = TagUtils.getTagName(context, tagCategoryId);
        }
        mActivity.setActionBarText(R.string.upload);
        mActivity.changeActionBarTitle(title);
        mActivity.changeActionBarTriangle(R.drawable.triangle);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        chooseTagLayout = (LinearLayout) view.findViewById(R.id.choose_tag_layout);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
        noContentLayout = (FrameLayout) view.findViewById(R.id.layout_no_content);
        showTagPostLayout = (LinearLayout) view.findViewById(R.id.show_tagpost_layout);
        scrollView = (ScrollView) view.findViewById(R.id.tagpost_scrollview);
        mainLayout = view.findViewById(R.id.layout_main);
        // The tip stays visible until the user taps it or the title or triangle, which stores a
        // flag in shared preferences that lasts across launches.
        if (isTipClicked()) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        mActivity.actionbar_text.setVisibility(View.VISIBLE);
        mActivity.actionbar_triangle.setOnClickListener(this);
        mActivity.actionbar_text.setOnClickListener(this);
        mActivity.actionbar_title.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    private void findTopic() {
        if (Utils.isStringNotNull(tagId)) {
            // No break follows a match, so when several sections hold the same id, the last one
            // wins. When nothing matches, topic and tagSection keep whatever values they had
            // before.
            for (int i = 0; i < tagResponse.tag_sections.size(); i++) {
                TagResponse.TagSection section = tagResponse.tag_sections.get(i);
                for (int j = 0; j < section.tags.size(); j++) {
                    Topic tag = section.tags.get(j);
                    if (tag.id.equals(tagId)) {
                        tagSection = section;
                        topic = tag;
                    }
                }
            }
        } else {
            // Clearing topic without a tag id makes hasBanner false, so the category view shows no
            // banner row. tagSection is left unchanged here.
            topic = null;
        }
    }

    /**
     * Both content views are made visible first, so a chooser or list that was replaced by the
     * empty layout comes back on every switch.
     */
    public void showLayout(int type) {
        showMainContent();
        if (type == TYPE_NEW_POSTLIST) {
            showTagListAnimation();
        }
        if (type == TYPE_MORE_TAG_LIST) {
            showMyDialog(true);
            requestSquareTopic();
        }
    }

    private void showTagListAnimation() {
        // The height is read once when the animation starts, and before the first layout pass, as
        // in the call from onCreateView, it is 0. The listener gets this height together with the
        // 1 to 100 progress values over 300 ms.
        int h = mainLayout.getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(1, 100);
        anim.addUpdateListener(new TagPostAnimatorListener(this, h));
        anim.setDuration(300).start();
    }

    private void hideTagListAnimation() {
        int h = mainLayout.getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(1, 100);
        anim.addUpdateListener(new TagHeightAnimatorUpdateListener(this, h));
        anim.setDuration(300).start();
    }

    private void requestSquareTopic() {
        // The request carries no parameters, and TagPostTopicHandler turns the response into the
        // chooser content.
        WelvonixHttpClient.get(mActivity, "squaretopic", null, new TagPostTopicHandler(this));
    }

    /**
     * Returns true only when it consumed the key by leaving the tag chooser for the post list. The
     * hosting activity then skips its own back handling.
     */
    public boolean onBackPressed() {
        if (type == TYPE_MORE_TAG_LIST) {
            switchToPostList();
            return true;
        }
        return false;
    }

    private void switchToPostList() {
        type = TYPE_NEW_POSTLIST;
        showLayout(type);
    }

    private void switchToTagList() {
        type = TYPE_MORE_TAG_LIST;
        showLayout(type);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }


    private void initListView(View view) {
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh_listview);
        // The adapter is an inner class, so its counts and rows always read this fragment's live
        // postListUtil and topic.
        adapter = new TagPostAdapter();
        initPullRefreshListView(listView, adapter);
        setListScrollListener(new TagPostScrollListener(this));
    }

    private void saveTipClicked() {
        // The file name and key here must match isTipClicked. apply writes asynchronously, and the
        // in-memory value is updated at once.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("tagpost_tips",
                BaseActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isClickTips", true);
        editor.apply();
    }

    private boolean isTipClicked() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("tagpost_tips",
                BaseActivity.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isClickTips", false);
    }

    /**
     * This only re-resolves the topic, empties the list and redraws it; no request is sent, so the
     * caller must trigger a refresh to load the new tag's posts.
     */
    public void setTagId(String tagId, String tagCategoryId) {
        this.tagId = tagId;
        findTopic();
        this.tagCategoryId = tagCategoryId;
        postListUtil.clearPostList();
        adapter.notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onPullToRefresh(boolean refresh) {
        // A refresh omits create_time so the server returns the first page. A load-more sends the
        // cursor as text; for example, after setCreateTime stores 1500, the value "1500.0" is
        // sent.
        HashMap<String, String> requestInfo = new HashMap<String, String>();
        if (!refresh)
            requestInfo.put("create_time", String.valueOf(createTime));

        // Only one filter is sent: tag_id when a tag is chosen, otherwise tag_category_id.
        if (Utils.isStringNotNull(tagId)) {
            requestInfo.put("tag_id", tagId);
        } else {
            requestInfo.put("tag_category_id", tagCategoryId);
        }


        // The handler is given the refresh flag so it can tell a first page from an appended one.
        WelvonixHttpClient.get(mActivity, "tagpostlist", requestInfo, new TagPostListHandler(this, refresh));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tip_text:
                saveTipClicked();
                tipText.setVisibility(View.GONE);
                break;

            // The triangle and the title both toggle between the two modes, and either one also
            // dismisses the tip for good.
            case R.id.actionbar_triangle:
            case R.id.actionbar_title:
                saveTipClicked();
                tipText.setVisibility(View.GONE);
                if (type == TYPE_NEW_POSTLIST)
                    switchToTagList();
                else
                    switchToPostList();
                break;
            case R.id.actionbar_text:
                // The upload action first leaves the chooser if it is open, then starts an
                // activity with request code 3.
                if (type == TYPE_MORE_TAG_LIST)
                    switchToPostList();
                // Uploading to a tag needs the section found for tagId; without one the tag picker opens.
                if (Utils.isStringNotNull(tagId) && tagSection != null) {
                    ActivityUtils.startUploadPhotoActivity(mActivity, tagId, tagSection.id, 3);
                } else {
                    ActivityUtils.startTagActivity(mActivity, 3, "", tagCategoryId);
                }
                break;

        }
    }

    /**
     * The banner row exists only for a resolved topic whose banner_pic is non-empty. getCount,
     * getItemViewType and getView all have to agree on this test.
     */
    private boolean hasBanner() {
        return topic != null && Utils.isStringNotNull(topic.banner_pic);
    }

    /**
     * The rows are laid out as an optional banner at 0, then the posts, then an optional footer
     * last. For example, with a banner, 10 posts and pull-up enabled, the count is 12: position 0
     * is the banner, 1 to 10 are posts 0 to 9, and 11 is the footer.
     */
    public class TagPostAdapter extends BaseListAdapter {
        public final TagPostFragment fragment = TagPostFragment.this;

        private View bannerView;

        private TagPostAdapter() {
        }

        @Override
        public int getCount() {
            int count = postListUtil.getPostListSize();
            if (getIsPullUpEnable())
                count++;
            if (hasBanner()) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The three types are 0 for the banner, 1 for the footer and 2 for a post, as returned
            // by getItemViewType.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The banner test comes first, so position 0 is the banner even when no posts are
            // loaded.
            if (hasBanner() && position == 0) {
                return 0;
            } else if (getIsPullUpEnable() && position == getCount() - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (getItemViewType(position) == 0) {
                // A single banner view is inflated once and returned for every banner row;
                // convertView is not used for it.
                if (bannerView == null) {
                    bannerView = mActivity.getLayoutInflater().inflate(R.layout.layout_tag_banner, parent, false);
                }
                SimpleDraweeView managedView = (SimpleDraweeView) bannerView;
                BitmapUtils.displayBannerImage(managedView, topic.banner_pic);
                if (Utils.isStringNotNull(topic.appevent_id)) {
                    managedView.setOnClickListener(new TagPostAppEventClickListener(this));
                }
                view = bannerView;
            } else if (getItemViewType(position) == 1) {
                // The footer's flag is true once at least 5 posts are loaded.
                view = getFooterView(parent, postListUtil.getPostListSize() >= 5);
            } else {
                if (hasBanner()) {
                    // This removes the banner's slot, so position becomes an index into the post
                    // list.
                    position--;
                }
                view = postListUtil.getNewPostView(convertView, parent, position, 15, false);
            }
            return view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            // A tag picked in the chooser retitles the bar and re-resolves the topic. It then
            // reloads from the first page with the new tag or category.
            if (requestCode == ActivityUtils.TAG_POST && data != null) {
                String tagName = data.getExtras().getString("tag_name");
                mActivity.changeActionBarTitle(tagName);
                tagId = data.getExtras().getString("tag_id");
                findTopic();
                tagCategoryId = data.getExtras().getString("tag_category_id");
                showMyDialog(true);
                onPullToRefresh(true);
            }
            if (requestCode == ActivityUtils.FRIENDS) {
                postListUtil.sharePostToFriend(data);
            }
        }
    }

    private void showEmptyContent() {
        noContentLayout.setVisibility(View.VISIBLE);
        showTagPostLayout.setVisibility(View.GONE);
    }

    private void showMainContent() {
        noContentLayout.setVisibility(View.GONE);
        showTagPostLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(PostChangeEvent event) {
        // Posts are matched by post_id, and only the first match is updated; its like and reply
        // fields are copied from the event's post.
        for (NewPost newPost : postListUtil.getPost_list()) {
            if (newPost.post_id.equals(event.newPost.post_id)) {
                newPost.have_like = event.newPost.have_like;
                newPost.like_count = event.newPost.like_count;
                newPost.like_user_list = event.newPost.like_user_list;
                newPost.reply_list = event.newPost.reply_list;
                newPost.reply_count = event.newPost.reply_count;
                break;
            }
        }
        // The list is redrawn even when no loaded post matched the event.
        adapter.notifyDataSetChanged();
    }

}
