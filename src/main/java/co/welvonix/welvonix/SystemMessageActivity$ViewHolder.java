/*
 * Holds the widgets of one system-message list row together with the activity that owns the list;
 * ButterKnife fills the widgets from the @Bind ids when the holder is constructed.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemMessageActivity$ViewHolder {
  final SystemMessageActivity activity;

  @Bind(R.id.text_time) public TextView text_time;
  @Bind(R.id.inside_content_layout) public LinearLayout layout_content;
  @Bind(R.id.image) public ImageView image;
  @Bind(R.id.text_description) public EmojiconTextView text_description;
  @Bind(R.id.view_divider) public View view_divider;
  @Bind(R.id.linear_more) public LinearLayout layout_more;
  @Bind(R.id.text_subtitle) public TextView text_subtitle;
  @Bind(R.id.text_title) public TextView text_title;

  public SystemMessageActivity$ViewHolder(SystemMessageActivity activity, View view) {
    this.activity = activity;
    // Once this call returns, every @Bind field refers to a child of view; a missing id throws
    // here.
    ButterKnife.bind(this, view);
  }
}
