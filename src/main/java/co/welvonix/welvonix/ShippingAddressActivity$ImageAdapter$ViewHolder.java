/*
 * Holds the views of one address row together with the adapter that created it. The constructor
 * stores the adapter and then binds every annotated field from the row view, so the fields are
 * ready as soon as the holder exists. The adapter stores the holder as the row view's tag and
 * takes it back from there when the row is recycled.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

class ShippingAddressActivity$ImageAdapter$ViewHolder {
    @Bind({2131493092})
    View short_divider;
    @Bind({2131493718})
    View divider_bottom;
    @Bind({2131493716})
    View divider_top;
    @Bind({2131493032})
    ImageView image_check;
    @Bind({2131493095})
    ImageView image_default_address;
    @Bind({2131493098})
    LinearLayout layout_edit;
    final ShippingAddressActivity$ImageAdapter adapter;
    @Bind({2131493091})
    TextView text_address;
    @Bind({2131493790})
    TextView text_default;
    @Bind({2131493096})
    TextView text_default_address;
    @Bind({2131493680})
    TextView text_delete;
    @Bind({2131493100})
    TextView text_edit;
    @Bind({2131493189})
    TextView text_user_name;
    @Bind({2131493791})
    TextView text_user_phone;
    @Bind({2131493586})
    View view_bottom_divider;

    ShippingAddressActivity$ImageAdapter$ViewHolder(ShippingAddressActivity$ImageAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
