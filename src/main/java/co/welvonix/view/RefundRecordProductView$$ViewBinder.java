/*
 * Fills a RefundRecordProductView's five package-private view fields from its layout and sets them
 * back to null in unbind. Each lookup throws with its description string if the id is missing, and
 * castView throws if the view is not of the field's type. No listeners are set.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RefundRecordProductView$$ViewBinder<T extends co.welvonix.view.RefundRecordProductView>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view names the field imageProduct, while the other refund views bind the same id to
    // simpleDraweeView.
    view = finder.findRequiredView(source, R.id.image_product, "field 'imageProduct'");
    target.imageProduct = finder.castView(view, R.id.image_product, "field 'imageProduct'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_spec_name, "field 'textSpecName'");
    target.textSpecName = finder.castView(view, R.id.text_spec_name, "field 'textSpecName'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_x_num, "field 'textXNum'");
    target.textXNum = finder.castView(view, R.id.text_x_num, "field 'textXNum'");
  }

  @Override public void unbind(T target) {
    target.imageProduct = null;
    target.textName = null;
    target.textSpecName = null;
    target.textPrice = null;
    target.textXNum = null;
  }
}
