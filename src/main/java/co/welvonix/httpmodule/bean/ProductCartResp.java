/*
 * Holds a Product list, a default ShippingAddress and a current_time value.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ProductCartResp {
    public List<Product> product_list;
    public ShippingAddress default_address;
    public double current_time;
}
