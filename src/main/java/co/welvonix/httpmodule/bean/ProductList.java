/*
 * Holds Product and BannerInfo lists with a current_time value.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ProductList {
    public List<Product> product_list;
    public List<BannerInfo> banner_list;
    public double current_time;
}
