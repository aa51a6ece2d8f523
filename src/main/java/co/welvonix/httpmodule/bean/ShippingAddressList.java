/*
 * Wraps ShippingAddress entries in a field typed as ArrayList.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;

public class ShippingAddressList {
    public ArrayList<ShippingAddress> address_list;
}
