/*
 * Requests the squaretopic endpoint when its view is built and shows tags through TopicViewUtil.
 * Options come from the fragment arguments when there are any, otherwise from the host activity's
 * intent. viewReady starts false and changes through setViewReady; while it is true, each onResume
 * pushes the current tag ids into topicViewUtil and redraws the topic view into tagCategory. A
 * successful photo-upload result is forwarded to ActivityUtils.setTagResult.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.SquareTopic;
import co.welvonix.httpmodule.TagResponse;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.TopicViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.SquareTopicResponseHandler;

public class TagFragment  extends BaseFragment {

    private int uploadType;
    private SquareTopic squareTopic;
    private TagResponse tagResponse;
    private LinearLayout tagCategory;
    private String tagId;
    private String tagCategoryId;
    private ScrollView scrollView;
    private TopicViewUtil topicViewUtil;
    /**
     * Reset to false in onCreateView and changed only through setViewReady; while it is false,
     * onResume skips the topic redraw.
     */
    private boolean viewReady;
    private boolean addAll;
    private boolean setResult;
    private boolean chosenTag;

    /**
     * The fragment manager needs an empty public constructor to re-create the fragment; options
     * arrive through the arguments set in newInstance.
     */
    public TagFragment() {

    }

    /*----Accessors used by the response handler----*/
    public static SquareTopic setSquareTopic(TagFragment fragment, SquareTopic squareTopic) {
        fragment.squareTopic = squareTopic;
        return squareTopic;
    }

    public static boolean isSetResult(TagFragment fragment) {
        return fragment.setResult;
    }

    public static boolean setViewReady(TagFragment fragment, boolean viewReady) {
        fragment.viewReady = viewReady;
        return viewReady;
    }

    public static boolean isChosenTag(TagFragment fragment) {
        return fragment.chosenTag;
    }

    public static TopicViewUtil getTopicViewUtil(TagFragment fragment) {
        return fragment.topicViewUtil;
    }

    public static int getUploadType(TagFragment fragment) {
        return fragment.uploadType;
    }

    public static SquareTopic getSquareTopic(TagFragment fragment) {
        return fragment.squareTopic;
    }

    public static TagResponse getTagResponse(TagFragment fragment) {
        return fragment.tagResponse;
    }

    public static LinearLayout getTagCategory(TagFragment fragment) {
        return fragment.tagCategory;
    }

    public static boolean isAddAll(TagFragment fragment) {
        return fragment.addAll;
    }

    /**
     * Puts the options into the arguments bundle; onCreateView reads them in preference to the host
     * activity's intent, where the upload type defaults to 2 rather than the activity's 3.
     */
    public static TagFragment newInstance(int type,
                                          int showTagType,
                                          boolean isAddAll,
                                          boolean isSetResult,
                                          boolean isChosenTag,
                                          String tagId,
                                          String tagCategoryId) {

        TagFragment fragment = new TagFragment();
        Bundle args = new Bundle();
        args.putInt("upload_type", type);
        args.putInt("show_tag_type", showTagType);
        args.putBoolean("is_add_all", isAddAll);
        args.putBoolean("is_set_result",isSetResult);
        args.putBoolean("is_choosed_tag",isChosenTag);
        args.putString("tag_id",tagId);
        args.putString("tag_category_id", tagCategoryId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tag, container, false);

        // Wrapping the arguments in a new Intent lets one set of getXxxExtra calls read either
        // source with the same keys and defaults.
        Intent options = getArguments() != null ? new Intent().putExtras(getArguments()) : mActivity.getIntent();

        // When the arguments come from newInstance, upload_type is always present, so the default
        // 2 applies only on the intent path when that extra is absent.
        uploadType = options.getIntExtra("upload_type",2);

        tagId = options.getStringExtra("tag_id");
        tagCategoryId = options.getStringExtra("tag_category_id");

        addAll = options.getBooleanExtra("is_add_all",false);

        setResult = options.getBooleanExtra("is_set_result",false);
        chosenTag = options.getBooleanExtra("is_choosed_tag",true);

        tagCategory = (LinearLayout) view.findViewById(R.id.linear_tag_category);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);

        // The tag tree comes from TagUtils, not from a request; only the square topics are fetched
        // here.
        tagResponse = TagUtils.getTagResponse(context);

        // TopicViewUtil is given scrollView, so the view lookups above must run first.
        topicViewUtil = new TopicViewUtil(mFragment,scrollView,tagId,tagCategoryId,0);

        viewReady = false;

        // The request starts on every view creation, with a dialog shown before it.
        loadSquareTopic();

        return view;
    }

    private void loadSquareTopic() {
        showMyDialog(true);

        WelvonixHttpClient.get(mActivity, "squaretopic", null, new SquareTopicResponseHandler(this));

    }

    /**
     * Only stores the ids; they reach topicViewUtil at the next onResume while viewReady is true.
     */
    public void setTagId(String tagId, String tagCategoryId) {
        this.tagId = tagId;
        this.tagCategoryId = tagCategoryId;
    }


    @Override
    public void onResume() {
        // mActivity, context and imageLoader are refreshed from the current host before anything
        // below uses them.
        mActivity = (BaseActivity) getActivity();
        context = mActivity.getApplicationContext();
        imageLoader = ImageLoader.getInstance();

        super.onResume();

        // Re-applies the tag ids, which setTagId may have changed, and redraws the topics with the
        // addAll option.
        if (viewReady) {
            topicViewUtil.setTagId(tagId, tagCategoryId);
            topicViewUtil.showTopicView(tagCategory,addAll);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 36: result of the photo upload
        if (resultCode == Activity.RESULT_OK && requestCode == 36) {

            // The picture path and the new post id from the upload result are passed to
            // ActivityUtils.setTagResult with the host activity.
            String path = data.getStringExtra("pic");
            String postId = data.getStringExtra("newpost_id");
            ActivityUtils.setTagResult(mActivity,path,postId);
        }

    }

}
