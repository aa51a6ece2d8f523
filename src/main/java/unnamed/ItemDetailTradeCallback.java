/*
 * Receives trade results from the detail page opened by ItemDetailTaobaoHandler and passes a
 * successful payment, with that handler's activity, to Utils.sendTaobaoTradeResult.
 */
package unnamed;

import co.welvonix.utils.Utils;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class ItemDetailTradeCallback implements TradeProcessCallback {

	final ItemDetailTaobaoHandler handler;

	ItemDetailTradeCallback(ItemDetailTaobaoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		Utils.sendTaobaoTradeResult(this.handler.activity, result);
	}

	@Override
	public void onFailure(int errorCode, String msg) {}
}
