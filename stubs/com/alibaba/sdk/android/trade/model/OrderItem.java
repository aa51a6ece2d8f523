/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): one item of a Taobao order, as
 * the server's payload lists it; the app only hands the list on to the order service. */
package com.alibaba.sdk.android.trade.model;

public class OrderItem {
}
