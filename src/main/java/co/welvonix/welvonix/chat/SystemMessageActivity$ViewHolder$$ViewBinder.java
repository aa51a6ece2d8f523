/*
 * Binds the eight view fields of a system-message row holder to the views of an inflated row, and
 * clears them again on unbind. bind looks up each id with findRequiredView, which fails at bind
 * time if the layout lacks that id. It then casts the view to the field's declared type before
 * assigning it. unbind nulls exactly the same fields, so the holder keeps no view references once
 * released.
 */
package co.welvonix.welvonix.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemMessageActivity$ViewHolder$$ViewBinder<T extends SystemMessageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    // view_divider is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.view_divider = view;
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.text_subtitle, "field 'text_subtitle'");
    target.text_subtitle = finder.castView(view, R.id.text_subtitle, "field 'text_subtitle'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * Must null every field that bind assigns; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.text_time = null;
    target.layout_content = null;
    target.image = null;
    target.text_description = null;
    target.view_divider = null;
    target.layout_more = null;
    target.text_subtitle = null;
    target.text_title = null;
  }
}
