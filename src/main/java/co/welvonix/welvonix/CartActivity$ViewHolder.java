/*
 * Holds the views of one cart list row together with the CartActivity that owns it. The fields are
 * filled by ButterKnife from their @Bind ids when the holder is constructed.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class CartActivity$ViewHolder {
    @Bind(2131493654)
    SimpleDraweeView image_product;

    @Bind(2131493007)
    TextView text_name;

    @Bind(2131493656)
    TextView text_exp;

    @Bind(2131493110)
    ImageView image_delete;

    @Bind(2131493674)
    public EditText edit_count;

    @Bind(2131493675)
    ImageView image_plus;

    @Bind(2131493673)
    ImageView image_minus;

    @Bind(2131493672)
    LinearLayout layout_count;

    @Bind(2131493284)
    TextView text_product_offline;

    @Bind(2131493671)
    ImageView image_menggestar;


    public CartActivity$ViewHolder(CartActivity activity, View view) {
        cartActivity = activity;
        ButterKnife.bind(this, view);
    }
        /**
         * Final, so it is assigned once in the constructor and fixed for the holder's lifetime.
         */
        final CartActivity cartActivity;


    }
