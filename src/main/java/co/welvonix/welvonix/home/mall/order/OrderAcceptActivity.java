/*
 * Asks the user to confirm accepting an order. onCreate binds the two buttons and then attaches
 * their listeners. Cancel finishes the screen. Confirm calls acceptOrder, which shows a progress
 * dialog and sends a GET "order_accept" request carrying the order_id extra, with
 * OrderAcceptResultHandler receiving the response. The listener classes reach the private click
 * handlers through the static callOn methods.
 */
package co.welvonix.welvonix.home.mall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import java.util.HashMap;

import unnamed.OrderAcceptClickListener;
import unnamed.OrderAcceptResultHandler;
import unnamed.OrderAcceptSecondClickListener;

public class OrderAcceptActivity extends BaseActivity {
	@Bind(R.id.text_cancel)
	TextView text_cancel;
	@Bind(R.id.text_confirm)
	TextView text_confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_accept);
        // Must run before the setOnClickListener calls below, which would otherwise act on null
        // fields.
        ButterKnife.bind(this);
        hideActionBar();
        
        text_cancel.setOnClickListener(OrderAcceptClickListener.create(this));
        text_confirm.setOnClickListener(OrderAcceptSecondClickListener.create(this));
	}
	
	private void onCloseClick(View view) {
        finish();
    }
	
	private void onAcceptClick(View view) {
		acceptOrder();
    }
	
	// Sends the order acceptance request
	void acceptOrder() {
        showMyDialog(true);
        // If the intent lacks this extra, getStringExtra gives null, and the null is put into the
        // params unchanged.
        String orderID = getIntent().getStringExtra("order_id");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderID);
        
        WelvonixHttpClient.get(mActivity, "order_accept",params,
        		new OrderAcceptResultHandler(this));
        
    }

	// Entry points used by the click listener classes
	public static void callOnCloseClick(OrderAcceptActivity activity, View view) {
		activity.onCloseClick(view);
	}

	public static void callOnAcceptClick(OrderAcceptActivity activity, View view) {
		activity.onAcceptClick(view);
	}
}
