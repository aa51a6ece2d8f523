/*
 * Trade callback for the order page opened by OrderTaobaoHandler. A successful payment is passed
 * with that handler's activity to Utils.sendTaobaoTradeResult, the same reporting path the other
 * handlers use.
 */
package unnamed;

import co.welvonix.utils.Utils;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class OrderTradeCallback implements TradeProcessCallback {

	final OrderTaobaoHandler handler;
	
	OrderTradeCallback(OrderTaobaoHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onFailure(int errorCode, String msg) {}

	@Override
	public void onPaySuccess(TradeResult result) {
		Utils.sendTaobaoTradeResult(this.handler.activity, result);
	}
}
