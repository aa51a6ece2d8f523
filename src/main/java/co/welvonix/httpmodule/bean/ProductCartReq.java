/*
 * Pairs a Product list with a default address id string.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ProductCartReq {
    public List<Product> product_list;
    public String default_address_id;
}
