/*
 * Binds the two EditText fields and the layoutOversea RelativeLayout of OverseaActivity to the
 * views with ids text_true_name, text_true_id and layout_oversea during a ButterKnife bind, and
 * nulls all three on unbind.
 */
package co.welvonix.welvonix.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class OverseaActivity$$ViewBinder<T extends co.welvonix.welvonix.cart.OverseaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from their ids here (textTrueName for text_true_name), and the
    // description string names the field, which is what a missing-view failure reports.
    view = finder.findRequiredView(source, R.id.text_true_name, "field 'textTrueName'");
    target.textTrueName = finder.castView(view, R.id.text_true_name, "field 'textTrueName'");
    view = finder.findRequiredView(source, R.id.text_true_id, "field 'textTrueId'");
    target.textTrueId = finder.castView(view, R.id.text_true_id, "field 'textTrueId'");
    view = finder.findRequiredView(source, R.id.layout_oversea, "field 'layoutOversea'");
    target.layoutOversea = finder.castView(view, R.id.layout_oversea, "field 'layoutOversea'");
  }

  @Override
  public void unbind(T target) {
    target.textTrueName = null;
    target.textTrueId = null;
    target.layoutOversea = null;
  }
}
