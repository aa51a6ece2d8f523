/*
 * Attaches the total, mengge and exchange text views of the bottom bar layout to
 * ExchangeBottomView's fields and clears them on unbind. A missing id or a wrong view type makes
 * bind fail with an error naming the field.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ExchangeBottomView$$ViewBinder<T extends ExchangeBottomView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
    target.textTotal = (TextView) finder.castView(view, R.id.text_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.text_mengge, "field 'textMengge'");
    target.textMengge = (TextView) finder.castView(view, R.id.text_mengge, "field 'textMengge'");
    view = finder.findRequiredView(source, R.id.text_exchange, "field 'textExchange'");
    target.textExchange = (TextView) finder.castView(view, R.id.text_exchange, "field 'textExchange'");
  }

  @Override public void unbind(T target) {
    target.textTotal = null;
    target.textMengge = null;
    target.textExchange = null;
  }
}
