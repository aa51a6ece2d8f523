/*
 * Connects a RefundProductView to the views of its inflated layout. bind looks up each id under
 * source, casts it to the field's type and writes it straight into the target's package-private
 * fields, which is why this class is in the same package. bind also sets click listeners on the
 * product row and on the plus and minus images. unbind nulls every field that bind filled. In the
 * view, ButterKnife.bind(this) runs bind and ButterKnife.unbind(this) runs unbind.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.MinusClickListener;
import unnamed.PlusClickListener;
import unnamed.ProductClickListener4;

public class RefundProductView$$ViewBinder<T extends co.welvonix.view.RefundProductView>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description string if the id is absent, so every id
        // here must exist in layout_refund_product.
        view = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.topDivider = view;
        view = finder.findRequiredView(source, R.id.linearlayout_product, "field 'layoutProduct' and method 'checkChange'");
        target.layoutProduct = view;
        // The listener receives this binder and the target; the description string names
        // checkChange as the method tied to this click.
        view.setOnClickListener(new ProductClickListener4(this,target));
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        // castView throws if the found view is not the field's type, for example if R.id.checkbox
        // is not a CheckBox.
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.image_product, "field 'simpleDraweeView'");
        target.simpleDraweeView = finder.castView(view, R.id.image_product, "field 'simpleDraweeView'");
        view = finder.findRequiredView(source, R.id.layout_count, "field 'layoutCount'");
        target.layoutCount = view;
        view = finder.findRequiredView(source, R.id.text_spec_name, "field 'textSpecName'");
        target.textSpecName = finder.castView(view, R.id.text_spec_name, "field 'textSpecName'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = finder.findRequiredView(source, R.id.text_x_num, "field 'textXNum'");
        target.textXNum = finder.castView(view, R.id.text_x_num, "field 'textXNum'");
        view = finder.findRequiredView(source, R.id.text_finish_num, "field 'textFinishNum'");
        target.textFinishNum = finder.castView(view, R.id.text_finish_num, "field 'textFinishNum'");
        view = finder.findRequiredView(source, R.id.layout_change_num, "field 'layoutChangeNum'");
        target.layoutChangeNum = view;
        view = finder.findRequiredView(source, R.id.text_num, "field 'textNum'");
        target.textNum = finder.castView(view, R.id.text_num, "field 'textNum'");
        view = finder.findRequiredView(source, R.id.edit_count, "field 'editNum'");
        target.editNum = finder.castView(view, R.id.edit_count, "field 'editNum'");
        view = finder.findRequiredView(source, R.id.image_plus, "field 'imagePlus' and method 'countPlus'");
        target.imagePlus = finder.castView(view, R.id.image_plus, "field 'imagePlus'");
        // As with the product row, the listener takes the binder and the target; the strings name
        // countPlus here and countMinus below.
        view.setOnClickListener(new PlusClickListener(this,target));
        view = finder.findRequiredView(source, R.id.image_minus, "field 'imageMinus' and method 'countMinus'");
        target.imageMinus = finder.castView(view, R.id.image_minus, "field 'imageMinus'");
        view.setOnClickListener(new MinusClickListener(this,target));
    }

    /**
     * Clears exactly the fields bind filled; the click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.topDivider = null;
        target.layoutProduct = null;
        target.checkBox = null;
        target.simpleDraweeView = null;
        target.layoutCount = null;
        target.textSpecName = null;
        target.textName = null;
        target.textPrice = null;
        target.textXNum = null;
        target.textFinishNum = null;
        target.layoutChangeNum = null;
        target.textNum = null;
        target.editNum = null;
        target.imagePlus = null;
        target.imageMinus = null;
    }
}
