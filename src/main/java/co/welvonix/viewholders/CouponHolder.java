/*
 * Caches the views of one coupon entry for the code that fills it.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class CouponHolder {
	@Bind(R.id.text_rmb)
	public TextView text_rmb;
	@Bind(R.id.text_price)
	public TextView text_price;
	@Bind(R.id.text_rule)
	public TextView text_rule;
	@Bind(R.id.text_status)
	public TextView text_status;
	@Bind(R.id.image_select)
	public ImageView image_select;
	@Bind(R.id.layout_item)
	public LinearLayout layout_item;
	@Bind(R.id.layout_rule)
	public LinearLayout layout_rule;
	public View allView;

	public CouponHolder(View v){
		// bind fills the seven @Bind fields through CouponHolder$$ViewBinder, and allView then
		// keeps the root so the whole entry stays reachable.
		ButterKnife.bind(this, v);
		allView = v;
	}
}
