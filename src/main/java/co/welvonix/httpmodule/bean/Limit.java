/*
 * Holds a total_price with category and product_activity fields; Coupon carries one as its limit.
 */
package co.welvonix.httpmodule.bean;

public class Limit {

    public double total_price;
    public String category_id;
    public String category;
    public String product_activity;
}
