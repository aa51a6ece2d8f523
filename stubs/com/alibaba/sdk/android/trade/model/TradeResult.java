/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the result of a paid trade
 * (never made here, since every trade fails). */
package com.alibaba.sdk.android.trade.model;

import java.util.List;

public class TradeResult {

    public List<Long> paySuccessOrders;
}
