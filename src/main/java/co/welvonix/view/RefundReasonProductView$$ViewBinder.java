/*
 * Fills a RefundReasonProductView's package-private view fields from its layout. Each id is found
 * under source, cast to the field's type and assigned, and unbind sets the same fields back to
 * null. No listeners are set here.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RefundReasonProductView$$ViewBinder<T extends co.welvonix.view.RefundReasonProductView>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the description string, and a view of the
        // wrong type makes castView throw.
        view = finder.findRequiredView(source, R.id.image_product, "field 'simpleDraweeView'");
        target.simpleDraweeView = finder.castView(view, R.id.image_product, "field 'simpleDraweeView'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_spec_name, "field 'textSpecName'");
        target.textSpecName = finder.castView(view, R.id.text_spec_name, "field 'textSpecName'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = finder.findRequiredView(source, R.id.text_x_num, "field 'textXNum'");
        target.textXNum = finder.castView(view, R.id.text_x_num, "field 'textXNum'");
        // editReason gets its text watcher later, in the view's setProduct, not here.
        view = finder.findRequiredView(source, R.id.edit_reason, "field 'editReason'");
        target.editReason = finder.castView(view, R.id.edit_reason, "field 'editReason'");
        view = finder.findRequiredView(source, R.id.text_length, "field 'textLength'");
        target.textLength = finder.castView(view, R.id.text_length, "field 'textLength'");
    }

    @Override public void unbind(T target) {
        target.simpleDraweeView = null;
        target.textName = null;
        target.textSpecName = null;
        target.textPrice = null;
        target.textXNum = null;
        target.editReason = null;
        target.textLength = null;
    }
}
