/*
 * Shows a list of square topics inside a scroll view. On view creation it reads its settings from
 * the hosting activity's intent, builds a TopicViewUtil around the scroll view and starts a
 * "squaretopic" GET whose handler is given the fragment. Static methods that take the fragment
 * expose its private fields, and let outside code set topicLoaded and squareTopic. onResume draws
 * the topic view into layout with the latest tag ids, but only once topicLoaded is true. A
 * successful photo upload result is passed on as the tag result.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.SquareTopic;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.TopicViewUtil;

import unnamed.TagFragmentLoadHandler;

public class TagFragment extends BaseFragment {

	/**
	 * False until something calls setTopicLoaded with true. onCreateView resets it before each
	 * request, so onResume skips drawing until the load is marked done.
	 */
	private boolean topicLoaded;
	public static TopicViewUtil getTopicViewUtil(TagFragment tagFragment) {
		return tagFragment.topicViewUtil;
	}
	private TopicViewUtil topicViewUtil;

	private boolean setResult;
	public static boolean isSetResult(TagFragment tagFragment) {
		return tagFragment.setResult;
	}

	/**
	 * Returns the value it stores, so a caller can assign and test it in one expression.
	 */
	public static boolean setTopicLoaded(TagFragment tagFragment,
			boolean topicLoaded) {
		tagFragment.topicLoaded = topicLoaded;
		return topicLoaded;
	}

	public static SquareTopic setSquareTopic(TagFragment tagFragment,
			SquareTopic squareTopic2) {
		tagFragment.squareTopic = squareTopic2;
		return squareTopic2;
	}

	public static SquareTopic getSquareTopic(TagFragment tagFragment) {
		return tagFragment.squareTopic;
	}

	public static TagResponse getTagResponse(TagFragment tagFragment) {
		return tagFragment.tagResponse;
	}

	private TagResponse tagResponse;
	private SquareTopic squareTopic;

	public static LinearLayout getLayout(TagFragment tagFragment) {
		return tagFragment.layout;
	}

	public static boolean isAddAll(TagFragment tagFragment) {
		return tagFragment.addAll;
	}

	private ScrollView scrollView;
	private LinearLayout layout;
	private boolean addAll;

	private String tagId;
	private String tagCategoryId;
	private boolean chosenTag;

	public static boolean isChosenTag(TagFragment tagFragment) {
		return tagFragment.chosenTag;
	}

	private int uploadType;

	public static int getUploadType(TagFragment tagFragment) {
		return tagFragment.uploadType;
	}

	/**
	 * Packs all seven settings into the argument bundle. onCreateView reads these same keys from
	 * the activity's intent, not from this bundle.
	 */
	public static TagFragment newInstance(int uploadType, int showTagType,
			boolean addAll, boolean setResult, boolean chosenTag,
			String tagId, String tagCategoryId) {
		TagFragment fragment = new TagFragment();
		Bundle args = new Bundle();
		args.putInt("upload_type", uploadType);
		args.putInt("show_tag_type", showTagType);
		args.putBoolean("is_add_all", addAll);
		args.putBoolean("is_set_result", setResult);
		args.putBoolean("is_choosed_tag", chosenTag);
		args.putString("tag_id", tagId);
		args.putString("tag_category_id", tagCategoryId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(
			android.view.LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tag_list, container, false);
		// When an extra is absent, the defaults are: upload type 2, add-all false, set-result
		// false and chosen-tag true.
		uploadType = mActivity.getIntent().getIntExtra("upload_type", 2);
		tagId = mActivity.getIntent().getStringExtra("tag_id");
		tagCategoryId = mActivity.getIntent().getStringExtra("tag_category_id");
		addAll = mActivity.getIntent().getBooleanExtra("is_add_all", false);
		setResult = mActivity.getIntent().getBooleanExtra("is_set_result", false);
		chosenTag = mActivity.getIntent().getBooleanExtra("is_choosed_tag", true);
		layout = (LinearLayout) v.findViewById(R.id.layout);
		scrollView = (ScrollView) v.findViewById(R.id.select_tag_scrollview);
		tagResponse = TagUtils.getTagResponse(context);
		// The utility is bound to the scroll view with the tag ids read above. The final 0 is
		// passed on unchanged.
		topicViewUtil = new TopicViewUtil(mFragment,
				scrollView, tagId, tagCategoryId, 0);
		// Reset before the request starts, so a resume during loading does not draw topics.
		topicLoaded = false;
		loadSquareTopics();
		return v;
	}

	private void loadSquareTopics() {
		// The loading dialog is shown before the GET, which sends no parameters.
		showMyDialog(true);
		WelvonixHttpClient.get(mActivity, "squaretopic", null,
				new TagFragmentLoadHandler(this));
	}

	/**
	 * Only stores the ids. They reach topicViewUtil in onResume, and only after topics have
	 * loaded.
	 */
	public void setTagId(String id, String tagCategoryId) {
		this.tagId = id;
		this.tagCategoryId = tagCategoryId;
	}

	@Override
	public void onResume() {
		// mActivity and context are refreshed from the current host before the base onResume runs.
		mActivity = (BaseActivity) getActivity();
		context = mActivity.getApplicationContext();
		super.onResume();
		if (topicLoaded) {
			topicViewUtil.setTagId(tagId, tagCategoryId);
			topicViewUtil.showTopicView(layout, addAll);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful UPLOAD_PHOTO result is forwarded. Its "pic" and "newpost_id" extras
		// become the tag string and the tag id.
		if (resultCode == mActivity.RESULT_OK
				&& requestCode == ActivityUtils.UPLOAD_PHOTO) {
			String tagString = data.getStringExtra("pic");
			String tagId = data.getStringExtra("newpost_id");
			ActivityUtils.setTagResult(mActivity, tagString, tagId);
		}
	}

}
