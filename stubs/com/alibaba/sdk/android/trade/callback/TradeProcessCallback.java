/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the answer to a trade. */
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {

    void onPaySuccess(TradeResult result);

    void onFailure(int code, String message);
}
