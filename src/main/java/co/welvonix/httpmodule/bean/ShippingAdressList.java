/*
 * Wraps ShippingAddress entries in a field typed as the List interface.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ShippingAdressList {
    public List<ShippingAddress> address_list;
}
