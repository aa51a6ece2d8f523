/*
 * Pairs an order id with a list of Product objects.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ReplyOrder {
    public String order_id;
    public List<Product> product_list;
}
