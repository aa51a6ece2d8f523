/*
 * Wires the fourteen views of one address list row onto a row holder. bind looks up each view by
 * id in the source with findRequiredView, and castView narrows it to the widget type the holder
 * declares. unbind sets the same fields back to null so the holder keeps no view references. The
 * holder's constructor reaches this class through ButterKnife.bind, so all fields are filled
 * before the adapter reads any of them.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class ShippingAddressActivity$ImageAdapter$ViewHolder$$ViewBinder<T extends ShippingAddressActivity$ImageAdapter$ViewHolder> implements ButterKnife$ViewBinder<T> {
    @Override
    public void bind(ButterKnife$Finder finder, T target, Object source) {
        // Each line pairs findRequiredView, which fails when the id is absent from the row layout,
        // with castView, which checks the view's type; the quoted field name only labels that
        // failure.
        target.text_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_address, "field 'text_address'"), R.id.text_address, "field 'text_address'");
        target.text_default = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_default, "field 'text_default'"), R.id.text_default, "field 'text_default'");
        target.text_user_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'"), R.id.text_user_name, "field 'text_user_name'");
        target.text_user_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_user_phone, "field 'text_user_phone'"), R.id.text_user_phone, "field 'text_user_phone'");
        target.image_check = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_check, "field 'image_check'"), R.id.image_check, "field 'image_check'");
        target.image_default_address = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_default_address, "field 'image_default_address'"), R.id.image_default_address, "field 'image_default_address'");
        target.text_default_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_default_address, "field 'text_default_address'"), R.id.text_default_address, "field 'text_default_address'");
        target.text_edit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'"), R.id.text_edit, "field 'text_edit'");
        target.text_delete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_delete, "field 'text_delete'"), R.id.text_delete, "field 'text_delete'");
        // The four divider fields are declared as plain View, so these lines only look the view up
        // and apply no castView check.
        target.divider_bottom = (View) finder.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
        target.view_bottom_divider = (View) finder.findRequiredView(source, R.id.view_bottom_divider, "field 'view_bottom_divider'");
        target.layout_edit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_edit, "field 'layout_edit'"), R.id.layout_edit, "field 'layout_edit'");
        target.short_divider = (View) finder.findRequiredView(source, R.id.short_divider, "field 'short_divider'");
        target.divider_top = (View) finder.findRequiredView(source, R.id.divider_top, "field 'divider_top'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind sets, in the same order; a field added to bind needs a
        // matching line here.
        target.text_address = null;
        target.text_default = null;
        target.text_user_name = null;
        target.text_user_phone = null;
        target.image_check = null;
        target.image_default_address = null;
        target.text_default_address = null;
        target.text_edit = null;
        target.text_delete = null;
        target.divider_bottom = null;
        target.view_bottom_divider = null;
        target.layout_edit = null;
        target.short_divider = null;
        target.divider_top = null;
    }
}
