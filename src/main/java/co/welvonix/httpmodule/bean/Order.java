/*
 * Data holder for one order: two Product lists, price and points totals, payment and shipping
 * fields, and nested RedEnvelope, ShippingAddress, Coupon and Package objects.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class Order {
    public List<Product> prepare_product_list;
    public RedEnvelope red_envelope;
    public int order_status;
    public double current_time;
    public double shipping_price;
    public String order_id;
    public int order_type;
    public double create_time;
    public List<Product> product_list;
    public double total_price;
    public int total_exp;
    /**
     * The address object and the address_id string are separate fields; setting one does not
     * update the other.
     */
    public ShippingAddress address;
    public String coupon_id;
    public Coupon coupon;
    public int is_cost_exp;
    public int discount_exp;
    public String pay_channel;
    public List<Package> package_list;
    public double send_time;
    public String actual_name;
    public String national_identity_number;
    public String express_company;
    public String express_id;
    public String address_id;
    public String customer_service_phone;
}
