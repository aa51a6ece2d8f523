/*
 * Once the Taobao step succeeds, opens an order through the Alibaba OrderService using the
 * order_items from the JsonInfo. Payment results arrive in OrderTradeCallback, which reports
 * successes together with this handler's activity.
 */
package unnamed;

import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixTaobaoHandler;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.OrderService;

public final class OrderTaobaoHandler implements WelvonixTaobaoHandler {

	final BaseActivity activity;
	final JsonInfo info;

	public OrderTaobaoHandler(BaseActivity activity, JsonInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess() {
		AlibabaSDK.getService(OrderService.class).showOrder(this.activity, new OrderTradeCallback(this), this.info.order_items);
	}

	@Override
	public void onFailure() {}
}
