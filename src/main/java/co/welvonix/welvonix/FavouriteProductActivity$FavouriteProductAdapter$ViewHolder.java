/*
 * Holds the views of one favourite-product row so that getView can reuse the row without new
 * lookups. The constructor binds the fields through ButterKnife and keeps the row as itemView.
 * removed is set once the row has been collapsed for deletion; getView then inflates a fresh row
 * instead of reusing this one.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class FavouriteProductActivity$FavouriteProductAdapter$ViewHolder {
    @Bind(R.id.image_product)
    SimpleDraweeView image_product;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_exp)
    TextView text_exp;
    @Bind(R.id.text_btn)
    TextView text_btn; //加入购物车、删除
    @Bind(R.id.text_rmb)
    TextView text_rmb;
    @Bind(R.id.divide_line)
    View divide_line;
    @Bind(R.id.divide_line_bottom)
    View divide_line_bottom;
    @Bind(R.id.text_product_offline)
    TextView text_product_offline;
    @Bind(R.id.layout_image)
    FrameLayout layout_image;
    @Bind(R.id.image_menggestar)
    ImageView image_menggestar;

    View itemView;
    /**
     * Starts false. Once true it stays true, because getView replaces the row rather than clearing
     * the flag.
     */
    boolean removed;

    final FavouriteProductActivity$FavouriteProductAdapter adapter;

    public FavouriteProductActivity$FavouriteProductAdapter$ViewHolder(FavouriteProductActivity$FavouriteProductAdapter adapter,View view){
        this.adapter = adapter;
        ButterKnife.bind(this,view);
        itemView = view;
    }

}
