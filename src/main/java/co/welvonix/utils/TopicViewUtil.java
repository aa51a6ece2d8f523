package co.welvonix.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.ParentTopic;
import co.welvonix.httpmodule.bean.SquareTopic;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.Topic;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.TagPostFragment;

import java.util.List;

import unnamed.TopicTagClickListener;
import unnamed.TopicTagTouchListener;

/**
 * Tag chooser: the square topics (hot, latest and the custom groups) and the tag sections, each as
 * a title and rows of tag buttons. Type 0 is the tag screen, where a tag is picked for a new post;
 * type 1 is the tag list of a tag's post list, which switches that list to the picked tag.
 */
public class TopicViewUtil {
	private BaseFragment fragment;
	private BaseActivity activity;
	private ScrollView scrollView;
	private String tagId;
	private String tagCategoryId;
	private int type;
	private boolean setResult;
	private boolean chosenTag;
	private int uploadType;
	private SquareTopic squareTopic;
	private TagResponse tagResponse;

	public TopicViewUtil(BaseFragment fragment, ScrollView scrollView, String tagId, String tagCategoryId, int type) {
		this.fragment = fragment;
		this.activity = fragment.mActivity;
		this.scrollView = scrollView;
		this.tagId = tagId;
		this.tagCategoryId = tagCategoryId;
		this.type = type;
	}

	/**
	 * setResult: the picked tag is returned to the caller instead of starting an upload.
	 * chosenTag: the current tag is shown selected. Clears the topics and sections set before.
	 */
	public void initData(boolean setResult, boolean chosenTag) {
		this.setResult = setResult;
		this.chosenTag = chosenTag;
		squareTopic = null;
		tagResponse = null;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public void setSquareTopic(SquareTopic squareTopic) {
		this.squareTopic = squareTopic;
	}

	public void setTagSection(TagResponse tagResponse) {
		this.tagResponse = tagResponse;
	}

	public void setTagId(String tagId, String tagCategoryId) {
		this.tagId = tagId;
		this.tagCategoryId = tagCategoryId;
	}

	/**
	 * Redraws every section into layout. With addAll each tag section starts with an "all" button
	 * that stands for the whole section.
	 */
	public void showTopicView(LinearLayout layout, boolean addAll) {
		layout.removeAllViews();
		if (squareTopic != null) {
			addSection(layout, activity.getString(R.string.hot_tag), null, squareTopic.hot_list, false);
			addSection(layout, activity.getString(R.string.new_tag), null, squareTopic.latest_list, false);
			if (squareTopic.custom_list != null) {
				for (ParentTopic parentTopic : squareTopic.custom_list) {
					addSection(layout, parentTopic.name, null, parentTopic.tag_list, false);
				}
			}
		}
		if (tagResponse != null && tagResponse.tag_sections != null) {
			for (TagResponse.TagSection section : tagResponse.tag_sections) {
				if (!section.isHide) {
					addSection(layout, section.name, section.id, section.tags, addAll);
				}
			}
		}
	}

	private void addSection(LinearLayout layout, String sectionName, String sectionId, List<Topic> tags, boolean addAll) {
		if (tags == null || tags.size() == 0) {
			return;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		TextView title = (TextView) inflater.inflate(R.layout.layout_topic_title, layout, false);
		title.setText(sectionName);
		layout.addView(title);

		// Tags are laid out in rows as wide as the screen less the 12dp side paddings.
		int maxWidth = Utils.getScreenWidth(activity) - Utils.dp2px(activity, 24);
		int spacing = Utils.dp2px(activity, 8);
		LinearLayout row = null;
		int rowWidth = 0;
		int count = addAll ? tags.size() + 1 : tags.size();
		for (int i = 0; i < count; i++) {
			String name;
			String id;
			String categoryId;
			if (addAll && i == 0) {
				name = activity.getString(R.string.all);
				id = "";
				categoryId = sectionId;
			} else {
				Topic topic = tags.get(addAll ? i - 1 : i);
				if (topic.isHide) {
					continue;
				}
				name = topic.name;
				id = topic.id;
				categoryId = topic.tag_category;
			}
			TextView tagView = (TextView) inflater.inflate(R.layout.layout_topic_tag, layout, false);
			tagView.setText(name);
			int width = (int) tagView.getPaint().measureText(name) + tagView.getPaddingLeft() + tagView.getPaddingRight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (row == null || rowWidth + spacing + width > maxWidth) {
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setPadding(0, 0, 0, spacing);
				layout.addView(row);
				rowWidth = width;
			} else {
				params.leftMargin = spacing;
				rowWidth += spacing + width;
			}

			if (chosenTag && isChosen(id, categoryId)) {
				tagView.setBackgroundResource(R.drawable.tag_child_pressed);
				tagView.setTextColor(activity.getResources().getColor(R.color.tag_button_text_select));
			}
			tagView.setOnTouchListener(new TopicTagTouchListener(this, tagView));
			tagView.setOnClickListener(new TopicTagClickListener(this, uploadType, name, id, categoryId, sectionName));
			row.addView(tagView, params);
		}
	}

	// The "all" button of a section is chosen when no tag but that section is set.
	private boolean isChosen(String id, String categoryId) {
		if (Utils.isStringNotNull(id)) {
			return id.equals(tagId);
		}
		return !Utils.isStringNotNull(tagId) && categoryId != null && categoryId.equals(tagCategoryId);
	}

	private void onTagSelected(int uploadType, String tagName, String tagId, String tagCategoryId, String sectionName) {
		if (type == 1) {
			// 0 is the post list of TagPostFragment
			TagPostFragment tagPostFragment = (TagPostFragment) fragment;
			activity.changeActionBarTitle(Utils.isStringNotNull(tagId) ? tagName : sectionName);
			tagPostFragment.setTagId(tagId, tagCategoryId);
			tagPostFragment.setType(0);
			tagPostFragment.showLayout(0);
			tagPostFragment.onPullToRefresh(true);
		} else if (setResult) {
			Intent intent = new Intent();
			intent.putExtra("tag_id", tagId);
			intent.putExtra("tag_name", tagName);
			intent.putExtra("tag_category_id", tagCategoryId);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ActivityUtils.startUploadPhotoActivity(fragment, tagId, tagCategoryId, uploadType);
		}
	}

	// Accessors for the tag listeners in unnamed
	public static BaseActivity getActivity(TopicViewUtil topicViewUtil) {
		return topicViewUtil.activity;
	}

	public static ScrollView getScrollView(TopicViewUtil topicViewUtil) {
		return topicViewUtil.scrollView;
	}

	public static void forwardTagSelected(TopicViewUtil topicViewUtil, int uploadType, String tagName, String tagId,
			String tagCategoryId, String sectionName) {
		topicViewUtil.onTagSelected(uploadType, tagName, tagId, tagCategoryId, sectionName);
	}
}
