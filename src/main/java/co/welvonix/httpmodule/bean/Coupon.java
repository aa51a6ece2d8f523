/*
 * A coupon with its id, price, a Limit, creation and expiry times, and an order_id.
 */
package co.welvonix.httpmodule.bean;

public class Coupon {

    public String coupon_id;
    public double coupon_price;
    public Limit limit;
    public double create_time;
    public double expire_time;
    public String order_id;
}
