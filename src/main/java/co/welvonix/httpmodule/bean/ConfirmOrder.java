/*
 * Holds usable and other coupon lists, the current time, an actual name and a national identity
 * number.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ConfirmOrder {

    public List<Coupon> available_coupon_list;
    public List<Coupon> other_coupon_list;
    public double current_time;
    public String actual_name;
    public String national_identity_number;
}
