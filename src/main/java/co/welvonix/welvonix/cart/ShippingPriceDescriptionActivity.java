/*
 * Shows the shipping price description screen by setting its layout and the action bar title
 * "运费说明".
 */
package co.welvonix.welvonix.cart;

import android.os.Bundle;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class ShippingPriceDescriptionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_price_description);
		setActionBarTitle("运费说明");
	}
}
