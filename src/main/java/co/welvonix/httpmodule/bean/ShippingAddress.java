/*
 * Holds one address entry: id, name, phone, a nested UserAddress, a new flag, a default flag and
 * current_time.
 */
package co.welvonix.httpmodule.bean;

public class ShippingAddress {
    public String address_id;
    public String user_name;
    public String user_phonenum;
    public UserAddress user_address;
    public boolean is_new;
    public double current_time;
    public int is_default;
}
