/*
 * Public-field holder for an activity: its id, product list, start, end and prepare times, and two
 * left-time values.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ActivityModel {
    public String activity_id;
    public List<Product> product_list;
    public long start_time;
    public long end_time;
    public long prepare_time;

    public long leftTime;
    public long leftStartTime;
}
