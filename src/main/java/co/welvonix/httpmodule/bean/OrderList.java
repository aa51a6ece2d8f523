/*
 * Holds a list of Order objects plus a current_time value.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class OrderList {
    public List<Order> order_list;
    public double current_time;
}
