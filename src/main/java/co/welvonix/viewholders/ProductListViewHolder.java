/*
 * Groups one row layout with its left and right product holders.
 */
package co.welvonix.viewholders;

import android.widget.LinearLayout;

public class ProductListViewHolder {
    public LinearLayout layout_item;
    public ProductViewHolder holder_left;
    public ProductViewHolder holder_right;
}
