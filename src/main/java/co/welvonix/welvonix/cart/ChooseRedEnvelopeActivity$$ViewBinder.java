/*
 * Wires the five view fields of ChooseRedEnvelopeActivity to the views with matching ids when
 * ButterKnife binds the activity, and clears them again on unbind. bind looks up each id in the
 * given source and casts it to the field's declared type; unbind nulls exactly the fields that
 * bind filled.
 */
package co.welvonix.welvonix.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ChooseRedEnvelopeActivity$$ViewBinder<T extends co.welvonix.welvonix.cart.ChooseRedEnvelopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every id listed
    // here must exist in the layout; the quoted field description appears in that failure message.
    view = finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
    target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
    view = finder.findRequiredView(source, R.id.text_select, "field 'text_select'");
    target.text_select = finder.castView(view, R.id.text_select, "field 'text_select'");
    view = finder.findRequiredView(source, R.id.list_main, "field 'list_main'");
    target.list_main = finder.castView(view, R.id.list_main, "field 'list_main'");
    view = finder.findRequiredView(source, R.id.layout_use_envelope, "field 'layout_use_envelope'");
    target.layout_use_envelope = finder.castView(view, R.id.layout_use_envelope, "field 'layout_use_envelope'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
  }

  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null assignment here, so that no view outlives the
    // unbind.
    target.image_select = null;
    target.text_select = null;
    target.list_main = null;
    target.layout_use_envelope = null;
    target.text_confirm = null;
  }
}
