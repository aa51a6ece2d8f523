/*
 * Holds a product id, spec id, count and reason for one refund line.
 */
package co.welvonix.httpmodule.bean;

public class RefundProduct {
    public String product_id;
    public int count;
    public String spec_id;
    public String reason;
}
