/*
 * Lists Coupon entries alongside a single current_time value.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class CouponList {

    public List<Coupon> coupon_list;
    public double current_time;
}
