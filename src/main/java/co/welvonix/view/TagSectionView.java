/*
 * Builds one vertical section of tags: a header (icon and title) from `layout_tag_section`,
 * followed by one inflated row per non-hidden Topic. Each of the four setters picks the header
 * icon and title, plus whether post counts show. Each then hands the list to `addTagViews`.
 * Tapping a row opens that tag's post list through the fragment passed to the BaseFragment
 * constructor.
 */
package co.welvonix.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ParentTopic;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.Topic;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TagSectionView extends LinearLayout
{
	@Bind(R.id.image_tagsection) ImageView imageSection;
	@Bind(R.id.text_tagsection) TextView textSection;
	private BaseActivity activity;
	private BaseFragment fragment;

	public TagSectionView(BaseFragment fragment)
	{
		// Uses the fragment's `mActivity` as the context. The fragment is stored afterwards, and
		// it is what row clicks pass on.
		this(fragment.mActivity, null);
		this.fragment = fragment;
	}

	public TagSectionView(Context context)
	{
		this(context, null);
	}

	public TagSectionView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TagSectionView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		// The cast requires the context to be a BaseActivity; any other context throws
		// ClassCastException here.
		activity = (BaseActivity) context;
		// Inflating into `this` makes the header the first children. `ButterKnife.bind` must come
		// after it, because it looks up the header's ids.
		inflate(context, R.layout.layout_tag_section, this);
		ButterKnife.bind(this);
	}

	/**
	 * The only list that shows each topic's post count.
	 */
	public void setHotList(List<Topic> list)
	{
		imageSection.setImageResource(R.drawable.hot_topic);
		textSection.setText(R.string.hot_tag);
		addTagViews(list, true);
	}

	public void setLatestList(List<Topic> list)
	{
		imageSection.setImageResource(R.drawable.lastest_topic);
		textSection.setText(R.string.new_tag);
		addTagViews(list, false);
	}

	public void setCustomList(ParentTopic topic)
	{
		imageSection.setImageResource(R.drawable.timeline_tag);
		textSection.setText(topic.name);
		addTagViews(topic.tag_list, false);
	}

	public void setNormalSection(TagResponse.TagSection section)
	{
		imageSection.setImageResource(R.drawable.timeline_tag);
		textSection.setText(section.name);
		addTagViews(section.tags, false);
	}

	/**
	 * Appends rows without removing earlier ones, so calling a setter twice duplicates the rows.
	 */
	private void addTagViews(List<Topic> list, boolean isHot)
	{
		for (int i = 0; i < list.size(); i++)
		{
			Topic topic = list.get(i);
			if (!topic.isHide)
			{
				View childView = View.inflate(activity, R.layout.layout_tag, null);
				SimpleDraweeView imageTag = (SimpleDraweeView) childView.findViewById(R.id.image_tag);
				TextView textTagName = (TextView) childView.findViewById(R.id.text_tagname);
				TextView textTagDescribe = (TextView) childView.findViewById(R.id.text_tagdescribe);
				// With a null `pic`, the image view keeps whatever the row layout gives it.
				if (topic.pic != null)
				{
					// The fixed suffix is appended to the picture URL before parsing.
					imageTag.setImageURI(Uri.parse(topic.pic + "/CenterSquare90x90"));
				}
				textTagName.setText(topic.name);
				textTagDescribe.setText(topic.description);
				if (isHot)
				{
					TextView textTagCount = (TextView) childView.findViewById(R.id.text_tagcount);
					textTagCount.setVisibility(View.VISIBLE);
					// Shows the count followed by the unit character, e.g. 12 becomes "12条".
					textTagCount.setText(topic.post_count + "条");
				}
				// The lambda captures the current `topic`, so each row opens its own tag.
				childView.setOnClickListener(v -> startTagPosts(topic, v));
				addView(childView);
			}
		}
		// When at least one row was added, the last child is the final tag row.
		View bottomView = getChildAt(getChildCount() - 1);
		// the last tag's divider spans the full width
		((RelativeLayout.LayoutParams) bottomView.findViewById(R.id.bottom_divider).getLayoutParams()).leftMargin = 0;
	}

	private void startTagPosts(Topic topic, View v)
	{
		// Passes the tag's id and category.
		ActivityUtils.startTagPostActivityWithTagId(fragment, topic.id, topic.tag_category);
	}
}
