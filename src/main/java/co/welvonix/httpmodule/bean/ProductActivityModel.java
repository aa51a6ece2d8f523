/*
 * Data holder for a product activity: name, time range, Product list, banner with its event type
 * and JsonInfo payload, share fields and a list of ActivityModel entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ProductActivityModel {
    public String product_activity_id;
    public String name;
    public String description;
    public double start_time;
    public double end_time;
    public double current_time;
    public List<Product> product_list;
    public int type;
    public String banner;
    public int banner_app_event_type;
    public JsonInfo banner_app_event_json;
    public String wb_text;
    public String wb_img;
    public String pic;
    public List<ActivityModel> activity_list;//嵌套活动
}
