/*
 * Pairs an order id with a list of RefundProduct entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class RefundOrder {
    public String order_id;
    public List<RefundProduct> product_list;
}
