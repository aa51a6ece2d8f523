/*
 * Holds one list of Long values under a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class TaobaoCallback {
    public List<Long> paySuccessOrders; //支付成功的订单
}
