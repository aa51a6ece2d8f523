/*
 * Lists posts for one tag, or for a tag category when no tag id is set, and can switch to a tag
 * picker on the same screen. mode 0 shows the posts and mode 1 the picker. The action bar title
 * and triangle toggle between the two, the back key leaves mode 1, and the action bar text starts
 * a photo upload or the tag activity. Posts come from tagpostlist through TagPostResponseHandler,
 * paged by createTime, and the picker's topics come from squaretopic through
 * TagSquareTopicHandler. While its view exists, the fragment is registered with EventBus and
 * merges like and reply changes into the posts it shows.
 */
package co.welvonix.welvonix;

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
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.TagResponse;
import co.welvonix.httpmodule.TagResponse$TagSection;
import co.welvonix.httpmodule.Topic;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.TopicViewUtil;
import co.welvonix.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.TagHeaderCollapseListener;
import unnamed.TagHeaderExpandListener;
import unnamed.TagPostAdapter;
import unnamed.TagPostResponseHandler;
import unnamed.TagPostScrollListener;
import unnamed.TagSquareTopicHandler;

public class TagPostFragment extends BaseListFragment implements View.OnClickListener{

    private LinearLayout tagListLayout;
    private LinearLayout tagInfoLayout;
    private ScrollView scrollView;
    private FrameLayout contentFrame;
    private LinearLayout placeholderLayout;
    private View headerView;
    private TextView tipView;
    /**
     * Application context for the TagUtils lookups; it is set first in onCreateView.
     */
    private Context appContext;

    private TagResponse tagResponse;
    /**
     * currentTopic and currentSection hold the tag matching tagId and that tag's section, both set
     * by updateTagSection; currentTopic is null when no tag id is set.
     */
    private Topic currentTopic;
    private TagResponse$TagSection currentSection;

    private String tagId;
    private String tagCategoryId;
    /**
     * Paging cursor sent as create_time on load-more requests. It is reset to 0 in onCreateView
     * and updated through setCreateTime.
     */
    private double createTime;
    private NewPostListUtil postListUtil;
    private TagPostAdapter adapter;
    private TopicViewUtil topicViewUtil;
    // 0: post list shown, 1: tag list shown
    private int mode;

    /*----Accessors used by the adapter and the listeners----*/
    public static double setCreateTime(TagPostFragment fragment, double createTime) {
        fragment.createTime = createTime;
        return createTime;
    }

    public static LinearLayout getTagInfoLayout(TagPostFragment fragment) {
        return fragment.tagInfoLayout;
    }

    public static TopicViewUtil getTopicViewUtil(TagPostFragment fragment) {
        return fragment.topicViewUtil;
    }

    public static TagResponse getTagResponse(TagPostFragment fragment) {
        return fragment.tagResponse;
    }

    public static int getMode(TagPostFragment fragment) {
        return fragment.mode;
    }

    public static LinearLayout getPlaceholderLayout(TagPostFragment fragment) {
        return fragment.placeholderLayout;
    }

    public static LinearLayout getTagListLayout(TagPostFragment fragment) {
        return fragment.tagListLayout;
    }

    public static void doAnimateHeaderOut(TagPostFragment fragment) {
        fragment.animateHeaderOut();
    }

    public static NewPostListUtil getPostListUtil(TagPostFragment fragment) {
        return fragment.postListUtil;
    }

    public static TagPostAdapter getPostAdapter(TagPostFragment fragment) {
        return fragment.adapter;
    }

    public static void doShowContent(TagPostFragment fragment) {
        fragment.showContent();
    }

    public static void doShowPlaceholder(TagPostFragment fragment) {
        fragment.showPlaceholder();
    }

    public static boolean checkHasBanner(TagPostFragment fragment) {
        return fragment.hasBanner();
    }

    public static Topic getCurrentTopic(TagPostFragment fragment) {
        return fragment.currentTopic;
    }

    public static TagPostFragment newInstance(String tagId,String tagCategoryId) {


        TagPostFragment fragment = new TagPostFragment();
        Bundle args = new Bundle();
        args.putString("tag_category_id",tagCategoryId);
        args.putString("tag_id",tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_post, container, false);

        appContext = mActivity.getApplicationContext();

        // The initial ids are read from the host activity's intent; later changes come through
        // setTagId or a tag-picker result.
        tagId = mActivity.getIntent().getStringExtra("tag_id");
        tagCategoryId = mActivity.getIntent().getStringExtra("tag_category_id");
        createTime = 0;
        postListUtil = new NewPostListUtil(this,false);
        postListUtil.setTagClickable(false);

        mode = 0;
        // tagResponse must be loaded before updateTagSection, which walks its sections.
        tagResponse = TagUtils.getTagResponse(appContext);

        updateTagSection();

        // setupHeader finds scrollView and headerView, which TopicViewUtil and showDefaultMode
        // below rely on, so it must run first.
        setupHeader(view);

        setupListView(view);

        topicViewUtil = new TopicViewUtil(mFragment, scrollView, tagId, tagCategoryId, 1);

        // Starts in post mode, which hides the content behind the placeholder until the content is
        // shown again.
        showDefaultMode();

        showMyDialog(true);

        // refreshMode true asks for the first page, without create_time.
        onPullToRefresh(true);

        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so each view creation needs a matching view destruction.
        EventBus.getDefault().register(this);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private void setupHeader(View view) {
        mActivity.showActionBarTriangle();
        String tagName = null;

        // The action bar title is the tag's name, or the category's name when tagId is empty.
        if (Utils.isStringNotNull(tagId)) {
            tagName = TagUtils.getTagName(appContext,tagId);
        }
        else {
            tagName = TagUtils.getTagName(appContext,tagCategoryId);
        }

        mActivity.setActionBarText(R.string.switch_tag);
        mActivity.changeActionBarTitle(tagName);
        mActivity.changeActionBarTriangle(R.drawable.close_normal);

        tipView = (TextView) view.findViewById(R.id.text_tip);
        tagInfoLayout = (LinearLayout) view.findViewById(R.id.linear_tag_info);
        tagListLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        contentFrame = (FrameLayout) view.findViewById(R.id.swipe_frame);

        placeholderLayout = (LinearLayout) view.findViewById(R.id.linear_placeholder);
        scrollView = (ScrollView) view.findViewById(2131493551);
        headerView = view.findViewById(R.id.action_bar_container);

        // The tip stays visible until it, the title or the triangle is clicked once; that click is
        // recorded in preferences.
        if(isTipsClicked()) {
            tipView.setVisibility(View.GONE);
        }else {
            tipView.setVisibility(View.VISIBLE);
        }

        mActivity.actionbar_text.setVisibility(View.VISIBLE);
        // These four views all route to onClick, which switches on their ids.
        mActivity.actionbar_triangle.setOnClickListener(this);
        mActivity.actionbar_text.setOnClickListener(this);
        mActivity.actionbar_title.setOnClickListener(this);
        tipView.setOnClickListener(this);

    }


    /**
     * Scans every tag of every section for tagId without stopping early, so a later match
     * overrides an earlier one. For example, sections A{t1,t2} and B{t3} with tagId t3 leave B and
     * t3. When nothing matches, both fields keep their previous values; an empty tagId clears only
     * currentTopic.
     */
    private void updateTagSection() {
        if (Utils.isStringNotNull(tagId)) {
            for (int i = 0; i < tagResponse.tag_sections.size(); i++) {
                TagResponse$TagSection section = tagResponse.tag_sections.get(i);
                for (int j = 0; j < section.tags.size(); j++) {
                    Topic topic = section.tags.get(j);
                    if (topic.id.equals(tagId)) {
                        currentSection = section;
                        currentTopic = topic;
                    }
                }
            }
        }
        else {
            currentTopic = null;
        }
    }

   public void showLayout(int mode) {

       // Both modes begin by hiding the list behind the placeholder; showContent, reachable
       // through doShowContent, brings the list back.
       showPlaceholder();

       if (mode == 0) {
           animateHeaderIn();
       }

       if (mode == 1) {
           // Tag mode refetches the square topics every time it is entered and shows a dialog
           // meanwhile.
           showMyDialog(true);
           loadSquareTopic();
       }

   }

    private void animateHeaderIn() {
        // The height is read before the animation starts and handed to the listener, while the
        // animator itself only steps from 1 to 100 over 300 ms.
        int originalHeight = headerView.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new TagHeaderExpandListener(this, originalHeight));
        valueAnimator.setDuration(300).start();
    }

    private void animateHeaderOut() {

        int height = headerView.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new TagHeaderCollapseListener(this,height));
        valueAnimator.setDuration(300).start();
    }

    private void loadSquareTopic() {

        WelvonixHttpClient.get(mActivity, "squaretopic", null, new TagSquareTopicHandler(this));


    }

    public boolean onBackPressed() {

        // Returns true when the press was used to leave tag mode; TagPostActivity then skips the
        // default back behaviour.
        boolean handled = true;

        if (mode == 1) {
            showDefaultMode();
        }
        else {
            handled = false;
        }

        return handled;

    }

    private void showDefaultMode() {
        mode = 0;
        showLayout(mode);
    }

    private void showTagMode() {
        mode = 1;
        showLayout(mode);
    }


    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    private void setupListView(View view) {
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        adapter = new TagPostAdapter(this, null);

        initPullRefreshListView(listView, adapter, imageLoader);

        setListScrollListener(new TagPostScrollListener(this));
    }

    private void markTipsClicked() {
        SharedPreferences preferences = mActivity.getSharedPreferences("tagpost_tips", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A single boolean in the private tagpost_tips preferences, written asynchronously by
        // apply. isTipsClicked reads it with a default of false, so the tip shows until the first
        // click.
        editor.putBoolean("isClickTips",true);
        editor.apply();
    }

    private boolean isTipsClicked() {
        SharedPreferences preferences = mActivity.getSharedPreferences("tagpost_tips", Context.MODE_PRIVATE);
        boolean isTipsClicked = preferences.getBoolean("isClickTips",false);
        return isTipsClicked;
    }

    /**
     * updateTagSection reads only tagId, so it can run before tagCategoryId is assigned. The old
     * posts are cleared and the list is redrawn empty, but no new request is made here.
     */
    public void setTagId(String tagId, String tagCategoryId) {
        this.tagId = tagId;
        this.updateTagSection();
        this.tagCategoryId = tagCategoryId;
        postListUtil.clearPostList();
        adapter.notifyDataSetChanged();
    }

    public void setType(int mode) {
        // Changes only the field; unlike showDefaultMode and showTagMode, it does not update the
        // layout.
        this.mode = mode;
    }


    @Override
    public void onPullToRefresh(boolean refreshMode) {

        RequestParams params = new RequestParams();

        // refreshMode false means load more. For example, a createTime of 0 is sent as create_time
        // "0.0" by the string concatenation; a refresh omits the cursor.
        if (!refreshMode) {
            params.add("create_time", "" + createTime);
        }

        // A non-empty tagId is sent instead of the category; tag_category_id is sent only when
        // tagId is empty.
        if (Utils.isStringNotNull(tagId)) {
            params.add("tag_id", tagId);
        }
        else {
            params.add("tag_category_id", tagCategoryId);
        }

        WelvonixHttpClient.get(mActivity, "tagpostlist", params, new TagPostResponseHandler(this, refreshMode));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_title:
            case R.id.actionbar_triangle:
            {
                // Any click on the title or triangle also dismisses the tip permanently, then
                // flips between post mode and tag mode.
                markTipsClicked();
                tipView.setVisibility(View.GONE);
                if (mode == 0) {
                    showTagMode();
                }
                else {
                    showDefaultMode();
                }
            }
                break;

            case R.id.actionbar_text:

                // Tag mode is left before either screen is started.
                if (mode == 1) {
                    showDefaultMode();
                }

                // Uploading to a tag needs the section found for tagId; without one the tag picker opens.
                if (Utils.isStringNotNull(tagId) && currentSection != null) {
                    ActivityUtils.startUploadPhotoActivity(mActivity, tagId,currentSection.id, 3);
                }
                else {
                    // The tag activity starts with an empty tag id and the current category.
                    ActivityUtils.startTagActivity(mActivity, 3, "", tagCategoryId);
                }

                break;

            case R.id.text_tip:
                markTipsClicked();
                tipView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * A banner exists only when a topic matched tagId and its banner_pic is non-empty.
     */
    private boolean hasBanner() {
        return currentTopic != null && Utils.isStringNotNull(currentTopic.banner_pic);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 35: a tag was chosen
            if (requestCode == 35 && data != null) {
                // The new title, tag id and category come from the result extras. updateTagSection
                // runs once tagId has been replaced, then the first page is fetched.
                String tagName = data.getExtras().getString("tag_name");
                mActivity.changeActionBarTitle(tagName);

                tagId = data.getExtras().getString("tag_id");
                updateTagSection();
                tagCategoryId = data.getExtras().getString("tag_category_id");
                showMyDialog(true);
                onPullToRefresh(true);
            }

            // 8: share a post to a friend
            if (requestCode == 8) {

                postListUtil.sharePostToFriend(data);

            }
        }

    }


    private void showContent() {
        // showContent and showPlaceholder keep exactly one of the content frame and the
        // placeholder visible.
        contentFrame.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.GONE);
    }

    private void showPlaceholder() {
        contentFrame.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void onEventMainThread(PostChangeEvent postChangeEvent) {

        // Updates the like and reply fields of the first shown post whose id matches the event's
        // post, then stops; the adapter is notified even when no post matched.
        for (NewPost post : postListUtil.getPost_list()) {
            if (post.post_id.equals(postChangeEvent.newPost.post_id)) {
                post.have_like = postChangeEvent.newPost.have_like;
                post.like_count = postChangeEvent.newPost.like_count;
                post.like_user_list = postChangeEvent.newPost.like_user_list;
                post.reply_list = postChangeEvent.newPost.reply_list;
                post.reply_count = postChangeEvent.newPost.reply_count;
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }


}
