/*
 * Lets the user cancel an order by choosing a preset reason or typing one, then sends the
 * cancellation. onCreate binds the views, reads the order_id extra and attaches listeners. Both
 * reason rows share one click listener, the text field gets a watcher, and the two buttons reach
 * the private handlers through the static callOn methods. The chosen reason is held in cancelType.
 * On submit, a chosen type is sent as cancel_type. Otherwise a non-blank typed reason is required,
 * and the request goes out as a DELETE on "order".
 */
package co.welvonix.welvonix.home.mall.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;

import unnamed.OrderCancelClickListener;
import unnamed.OrderCancelReasonClickListener;
import unnamed.OrderCancelResultHandler;
import unnamed.OrderCancelSecondClickListener;
import unnamed.OrderCancelTextWatcher;

public class OrderCancelActivity extends BaseActivity {
	@Bind(R.id.layout_wrong_product) 
	public LinearLayout layout_wrong_product;
	@Bind(R.id.text_wrong_product)
	public TextView text_wrong_product;
	@Bind(R.id.image_wrong_product)
	public ImageView image_wrong_product;
	@Bind(R.id.layout_wrong_shipment)
	public LinearLayout layout_wrong_shipment;
	@Bind(R.id.text_wrong_shipment)
	public TextView text_wrong_shipment;
	@Bind(R.id.image_wrong_shipment)
	public ImageView image_wrong_shipment;
	@Bind(R.id.text_other)
	public EditText text_other;
	@Bind(R.id.text_confirm)
	TextView text_confirm;
	@Bind(R.id.text_cancel)
	TextView text_cancel;
	
	/**
	 * -1 means no preset reason is chosen. Any other value is sent as its decimal string; for
	 * example, 2 becomes cancel_type "2".
	 */
	public int cancelType = -1;
	/**
	 * Set back to true together with cancelType in resetView. Nothing in this class reads it.
	 */
	public boolean noSelection = true;
	String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        ButterKnife.bind(this);
        hideActionBar();
        
        orderId = getIntent().getStringExtra("order_id");
        
        initListeners();
	}
	
	/**
	 * The field initializer runs before onCreate, so this listener receives the activity before
	 * its views are bound.
	 */
	private View.OnClickListener optionClickListener = new OrderCancelReasonClickListener(this);
	
	// Sets up the listeners of the cancel options and buttons
	private void initListeners() {
        layout_wrong_product.setOnClickListener(optionClickListener);
        layout_wrong_shipment.setOnClickListener(optionClickListener);
        
        text_other.addTextChangedListener(new OrderCancelTextWatcher(this));
        text_cancel.setOnClickListener(OrderCancelClickListener.create(this));
        text_confirm.setOnClickListener(OrderCancelSecondClickListener.create(this));

    }

	private void onCloseClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        cancelOrder();
    }

    /**
     * Puts both preset rows back to the unselected colour and icon and clears the choice, so a
     * later submit falls back to the typed reason.
     */
    public void resetView() {
        noSelection = true;
        cancelType = -1;
        int textColor = Color.parseColor("#D3CDC6");
        text_wrong_product.setTextColor(textColor);
        text_wrong_shipment.setTextColor(textColor);
        image_wrong_product.setImageResource(R.drawable.order_cancel_choose_normal);
        image_wrong_shipment.setImageResource(R.drawable.order_cancel_choose_normal);

    }
	
	//****************************取消订单的请求
    private void cancelOrder() {
    	HashMap<String,String> params = new HashMap<String, String>();
    	params.put("order_id", orderId);
    	
    	// A chosen preset takes priority: any typed text is then ignored and not sent.
    	if (cancelType != -1){
    		params.put("cancel_type", ""+cancelType);
    	} else {
    		// Trimming means input made only of spaces counts as empty and is rejected like no
    		// input.
    		String cancelReason = text_other.getText().toString().trim();
    		// With no preset and a blank reason, a toast is shown and the method returns without
    		// sending any request.
    		if (TextUtils.isEmpty(cancelReason)){
    			Toast toast = Toast.makeText(context, "请选择一项填写", Toast.LENGTH_SHORT);
    			if (!(toast instanceof Toast)) {
    				toast.show();
    				return;
    			}
    			VdsAgent.showToast(toast);
    			return;
    		}
    		params.put("cancel_reason", cancelReason);
    	}
    	
    	// The progress dialog is shown only after the params are complete, so a rejected submit
    	// never opens it.
    	showMyDialog(true);
        WelvonixHttpClient.delete(mActivity, "order", params,
        		new OrderCancelResultHandler(this));

       
    }
    
    @Override
	public void finish() {
		super.finish();
		// Passing zero for both animations turns off the transition, and because the close button
		// calls finish, closing the screen is not animated either.
		overridePendingTransition(0, 0);
	}

	// Entry points used by the click listener classes
	public static void callOnCloseClick(OrderCancelActivity activity, View view) {
		activity.onCloseClick(view);
	}

	public static void callOnSubmitClick(OrderCancelActivity activity, View view) {
		activity.onSubmitClick(view);
	}
}
