/*
 * Pairs a product id with a count for one order line.
 */
package co.welvonix.httpmodule.bean;

public class OrderProduct {
    public String product_id;
    public int count;
}
