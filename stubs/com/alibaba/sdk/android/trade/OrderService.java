/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): placing a Taobao order for the
 * given items. It cannot be placed here, so the callback gets a failure. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;

import java.util.List;

public class OrderService {

    public void showOrder(Activity activity, TradeProcessCallback callback, List<OrderItem> orderItems) {
        ItemService.reportFailure(callback);
    }
}
