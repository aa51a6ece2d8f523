/*
 * Flat holder for the many fields a JSON payload here may carry. These include share titles,
 * images and text under the wx_, web_ and wb_ prefixes, links and copy text, and ids of pets,
 * users, posts, orders, tags and red envelopes. It also carries experience and level numbers and
 * an attached NewPet, Product list and OrderItem list. BannerInfo and HttpJsonInfo each hold one
 * beside an int type.
 */
package co.welvonix.httpmodule.bean;

import com.alibaba.sdk.android.trade.model.OrderItem;

import java.util.List;

public class JsonInfo {
    public String wx_title;
    public String wx_img;
    public String wx_description;
    public String web_url;
    public String web_title;
    public String wb_text;
    public String wb_img;
    public String link;
    public String copy_text;
    public String taobao_url;
    public String title;
    public String description;
    public String pet_id;
    public String user_id;
    public String user_name;
    public String user_pic;
    public String post_id;
    public String order_id;
    public String weibo_id;
    public String tag_category_id;
    public String tag_id;
    public String red_envelope_id;
    public double red_envelope_price;
    public String product_activity_id;                  // 商品专场Id
    public String scene;                                // 情景值
    public int exp;                                     // 增加的经验值
    public int level;                                   // 升级的level
    public int cost_exp;                                // 总共花费的经验
    public int type;
    public int item_type;

    public NewPet pet;
    public String photo_id;
    public String open_id;
    public List<Product> product_list;
    /**
     * OrderItem comes from the Alibaba trade SDK, so this bean depends on that library being on
     * the classpath.
     */
    public List<OrderItem> order_items;
    public String product_id;
    public String thumbUrl;
}
