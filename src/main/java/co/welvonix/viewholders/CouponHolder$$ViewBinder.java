/*
 * Fills and clears the seven CouponHolder view fields that ButterKnife.bind sets from the view
 * passed to CouponHolder.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class CouponHolder$$ViewBinder<T extends CouponHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails through the finder if the id is absent from source, naming the field
        // in the message, so the layout must contain all seven ids.
        view = (View) finder.findRequiredView(source, R.id.text_rmb, "field 'text_rmb'");
        target.text_rmb = finder.castView(view, R.id.text_rmb, "field 'text_rmb'");
        view = (View) finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
        target.text_price = finder.castView(view, R.id.text_price, "field 'text_price'");
        view = (View) finder.findRequiredView(source, R.id.text_rule, "field 'text_rule'");
        target.text_rule = finder.castView(view, R.id.text_rule, "field 'text_rule'");
        view = (View) finder.findRequiredView(source, R.id.text_status, "field 'text_status'");
        target.text_status = finder.castView(view, R.id.text_status, "field 'text_status'");
        view = (View) finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
        target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
        // Both layout ids are cast to LinearLayout because the holder fields have that type; a
        // different view type in the layout fails at castView.
        view = (View) finder.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
        target.layout_item = finder.castView(view, R.id.layout_item, "field 'layout_item'");
        view = (View) finder.findRequiredView(source, R.id.layout_rule, "field 'layout_rule'");
        target.layout_rule = finder.castView(view, R.id.layout_rule, "field 'layout_rule'");
    }

    @Override public void unbind(T target) {
        // Only @Bind fields are cleared; allView keeps the root view.
        target.text_rmb = null;
        target.text_price = null;
        target.text_rule = null;
        target.text_status = null;
        target.image_select = null;
        target.layout_item = null;
        target.layout_rule = null;
    }
}
