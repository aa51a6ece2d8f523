/*
 * Binds the QR code screen's views into the activity's fields and clears them again. bind looks up
 * each of five views by id with findRequiredView, which names the field in its error if the view
 * is missing, then casts it to the field's type. unbind sets the same five fields to null so the
 * activity stops holding those views.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.rockerhieu.emojicon.EmojiconTextView;

public class QrcodeActivity$$ViewBinder<T extends QrcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = (LinearLayout) finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = (View) finder.findRequiredView(source, R.id.layout_show, "field 'layout_show'");
    target.layout_show = (LinearLayout) finder.castView(view, R.id.layout_show, "field 'layout_show'");
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (EmojiconTextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = (TextView) finder.castView(view, R.id.text_right, "field 'text_right'");
  }

  /**
   * Must null every field that bind assigns, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.layout_share = null;
    target.layout_show = null;
    target.text_title = null;
    target.image_back = null;
    target.text_right = null;
  }
}
