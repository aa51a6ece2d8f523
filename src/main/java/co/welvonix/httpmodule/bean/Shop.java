/*
 * Gathers banners, child categories, product activities, nav bar items and current_time into one
 * object.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class Shop {
    public List<BannerInfo> banner_list;
    public List<ProductCategoryChild> child_category_list;
    public List<ProductActivityModel> activity_list;
    public List<NavBar> nav_bar_list;
    public double current_time;
}
