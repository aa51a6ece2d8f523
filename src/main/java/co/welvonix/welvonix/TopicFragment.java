/*
 * Builds a vertical list of topic rows, three topics per row, grouped into a top section, a hot
 * section and any number of named tag sections. onCreateView starts all three collections empty
 * and requests the "squaretopic" endpoint through SquareTopicResponseHandler. populateSections
 * turns whatever the collections hold into rows appended to a container. createRow draws one row:
 * it shows the section header on the first row and picks the divider and spacing for the section's
 * last row. bindTopic fills each occupied cell with a picture, a name and a click listener.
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
import co.welvonix.httpmodule.TagResponse;
import co.welvonix.httpmodule.Topic;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.SquareTopicResponseHandler;
import unnamed.TopicClickListener;

public class TopicFragment extends BaseFragment 
{
  private LayoutInflater inflater;
  
  private TagResponse tagResponse;
  
  private List<Topic> topTopics;
  private List<Topic> hotTopics;
  private List<TagResponse.TagSection> tagSections;
  
  /**
   * These section kinds are passed to createRow, and only their equality matters: they select the
   * header icon, text and colour.
   */
  private int sectionTop = 0;
  private int sectionHot = 1;
  private int sectionTag = 2;
  
  private LinearLayout topicContainer;
  
  /**
   * Built on first use in loadTopicPhoto and then reused for every picture.
   */
  private DisplayImageOptions displayOptions;
  
  public static TopicFragment newInstance()
  {
    return new TopicFragment();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
  {
    View rootView = inflater.inflate(R.layout.fragment_topic, container, false);
    
    // Kept so createRow can inflate rows after the view has been created.
    this.inflater = inflater;
    
    topTopics = new ArrayList<Topic>();
    hotTopics = new ArrayList<Topic>();
    tagSections = new ArrayList<TagResponse.TagSection>();
    
    tagResponse = TagUtils.getTagResponse(context);
    
    topicContainer = (LinearLayout)rootView.findViewById(R.id.topic_container);

    loadSquareTopics();
    
    return rootView;
  }
  
  private void loadSquareTopics()
  {
    WelvonixHttpClient.get(mActivity, "squaretopic", null, new SquareTopicResponseHandler(this));
  }
  
  private void populateSections(LinearLayout container)
  {
    if(topTopics.size() > 0)
    { 
      // Makes one row for each started group of three, which is ceil(size / 3) rows. For example,
      // 7 topics give rows 0, 1 and 2 (2 * 3 = 6 < 7), while 6 topics give only rows 0 and 1
      // because 6 < 6 fails.
      for(int i = 0; i <= topTopics.size() / 3 && i * 3 < topTopics.size(); i++)
        container.addView(createRow(container, topTopics, i, sectionTop, getResources().getString(R.string.topic_top), false));
    }
    
    if(hotTopics.size() > 0)
    {  
      for(int i = 0; i <= hotTopics.size() / 3 && i * 3 < hotTopics.size(); i++)
        container.addView(createRow(container, hotTopics, i, sectionHot, getResources().getString(R.string.hot_topic), false));
    }
    
    for(int j = 0; j < tagSections.size(); j++)
    {
      List<Topic> topics = tagSections.get(j).tags;
      // Only the final tag section gets the closing spacing instead of a divider under its last
      // row.
      boolean isLastSection = j == tagSections.size() - 1;
      
      for(int i = 0; i <= topics.size() / 3 && i * 3 < topics.size(); i++)
        container.addView(createRow(container, topics, i, sectionTag, tagSections.get(j).name, isLastSection));
    }
  }
  
  private View createRow(LinearLayout container, List<Topic> tags, int row, int section, String sectionTitle, boolean isLast)
  {
    View rowView = inflater.inflate(R.layout.table_row_topic, container, false);
    
    View sectionDivider = rowView.findViewById(R.id.divider2);
    LinearLayout sectionTitleLayout = (LinearLayout)rowView.findViewById(R.id.section_title);
    ImageView sectionTitleIcon = (ImageView)rowView.findViewById(R.id.title_icon);
    TextView sectionTitleText = (TextView)rowView.findViewById(R.id.title_text);
    
    FrameLayout layout1 = (FrameLayout)rowView.findViewById(R.id.layout1);
    ImageView photo1 = (ImageView)rowView.findViewById(R.id.photo1);
    TextView name1 = (TextView)rowView.findViewById(R.id.name1);
    
    FrameLayout layout2 = (FrameLayout)rowView.findViewById(R.id.layout2);
    ImageView photo2 = (ImageView)rowView.findViewById(R.id.photo2);
    TextView name2 = (TextView)rowView.findViewById(R.id.name2);
    
    FrameLayout layout3 = (FrameLayout)rowView.findViewById(R.id.layout3);
    ImageView photo3 = (ImageView)rowView.findViewById(R.id.photo3);
    TextView name3 = (TextView)rowView.findViewById(R.id.name3);
    
    View divider = rowView.findViewById(R.id.divider1);
    
    if(row == 0)
    {
      sectionDivider.setVisibility(View.VISIBLE);
      sectionTitleLayout.setVisibility(View.VISIBLE);
     
      // Every section except the top one is pushed 6 dp below the row before it.
      if(section != sectionTop)
        setTopMargin(rowView, 6);
      
      if(section == sectionTop)
      {
        sectionTitleIcon.setVisibility(View.VISIBLE);
        sectionTitleIcon.setBackgroundResource(R.drawable.icon_flag);
        sectionTitleText.setText(getResources().getString(R.string.topic_top));
        sectionTitleText.setTextColor(getResources().getColor(R.color.textdarkblue));
      }
      if(section == sectionHot)
      {
        sectionTitleIcon.setVisibility(View.VISIBLE);
        sectionTitleIcon.setBackgroundResource(R.drawable.icon_hot);
        sectionTitleText.setText(getResources().getString(R.string.hot_topic));
        sectionTitleText.setTextColor(getResources().getColor(R.color.textred));
      }
      if(section == sectionTag)
      {
        sectionTitleIcon.setVisibility(View.GONE);
        sectionTitleText.setText(sectionTitle);
        sectionTitleText.setTextColor(getResources().getColor(R.color.darkgreen));
      }  
    }
    else
    {
      // Later rows sit flush under the previous row of the same section.
      setTopMargin(rowView, 0);
    }
    
    // True for a section's last row. With 7 topics, row 2 passes (6 <= 7 and 9 >= 7); with 6
    // topics, row 1 passes (3 <= 6 and 6 >= 6). Rows that fail the test keep the divider
    // visibility set in the row layout.
    if(row * 3 <= tags.size() && (row + 1) * 3 >= tags.size())
    {
      if(section == sectionTag && isLast)
      {
        divider.setVisibility(View.GONE); 
        // The 13 dp bottom padding closes the whole list under the last tag section.
        rowView.setPadding(0, 0, 0, Utils.dp2px(context, 13));
      }    
      else
      {
        divider.setVisibility(View.VISIBLE);
      }
    }
    
    // Only cells that have a topic are bound. For 7 topics, row 2 binds cell 1 with index 6 and
    // leaves cells 2 and 3 as inflated.
    if(row * 3 + 0 < tags.size())
      bindTopic(layout1, photo1, name1, tags.get(row * 3 + 0));
    if(row * 3 + 1 < tags.size())
      bindTopic(layout2, photo2, name2, tags.get(row * 3 + 1));
    if(row * 3 + 2 < tags.size())
      bindTopic(layout3, photo3, name3, tags.get(row * 3 + 2));
    
    return rowView;
  }
  
  private void bindTopic(FrameLayout layout, ImageView photo, TextView name, Topic topic)
  {
    layout.setVisibility(View.VISIBLE);
    loadTopicPhoto(topic.tag_pic, photo);
    name.setText(topic.name);
    name.setVisibility(View.VISIBLE);
    // Each listener is built with its own topic, so every cell's click is tied to the topic shown
    // in it.
    layout.setOnClickListener(new TopicClickListener(this, topic));
  }
  
  public void loadTopicPhoto(String url, ImageView imageTo)
  {
    // The options are built once. The corner radius is 5 dp converted to pixels for the fragment's
    // activity, and the default picture stands in while loading, for empty URLs and on failure.
    // Loaded images are cached in memory and on disk.
    if(displayOptions == null)
    {
      int cornerRadiusInPixels = Utils.dp2px(mActivity, 5);
      displayOptions = new DisplayImageOptions.Builder()
                         .displayer(new RoundedBitmapDisplayer(cornerRadiusInPixels))
                         .showImageOnLoading(R.drawable.default_picture)
                         .showImageForEmptyUri(R.drawable.default_picture)
                         .showImageOnFail(R.drawable.default_picture)
                         .cacheInMemory(true)
                         .cacheOnDisk(true)
                         .considerExifParams(true)
                         .bitmapConfig(Bitmap.Config.ARGB_8888)
                         .build();
    }
    
    imageLoader.displayImage(url, imageTo, displayOptions);
  }
  
  private void setTopMargin(View v, int margin)
  {
    // The cast holds because rows are inflated with the LinearLayout container as their parent,
    // which gives them LinearLayout layout params. The dp value is converted to pixels, and only
    // the top margin changes.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)v.getLayoutParams();
    int marginTop = Utils.dp2px(context, margin);
    layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin);
    // Setting the params again makes the view apply the new margin.
    v.setLayoutParams(layoutParams);
  }
}
