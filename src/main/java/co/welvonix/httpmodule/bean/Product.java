/*
 * Holds one product's catalog, price, stock, activity and refund fields, with two methods that
 * rank a given time against the activity window and a clone that copies both String lists.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class Product implements Cloneable {
    public String name;
    public double price;
    public String product_id;
    public String description;
    public int stock;
    public String subtitle;
    public String pic;
    public List<String> pic_list;
    public int oversea;
    public String spec_id;
    public String spec_name;
    public int count;
    public int is_favorite;
    public int status;
    public List<String> category_list;//商品种类
    public String reason;
    public String reply;
    public double create_time;
    public double final_price;
    public double final_exp;
    public int welvonix_exp;
    public double current_time;
    public int activity_type;
    public long activity_prepare_time;
    public long activity_start_time;
    public long activity_end_time;
    public int reply_type;//退货商品属性
    public double activity_price;
    public String search_keyword;
    public int refund_count;
    public boolean isShowStockNotEnough;
    public boolean isNeedShowStockNotEnough;
    public boolean isShowMgNotEnough;
    public boolean isNeedShowMgNotEnough;
    public double market_price;
    public int activity_exp;
    public String hot_status;

    /**
     * Inclusive window check: with start 100 and end 200, time 150 returns 0 if activity_type is 2
     * and 1 otherwise, while time 99 or 250 returns 2.
     */
    public int getPriceType(long time){
        if(time >= activity_start_time && time <= activity_end_time){
            if(activity_type == 2){
                return 0;
            }else{
                return 1;
            }
        }else{
            return 2;
        }
    }

    /**
     * Tests only the end bound, so with end 200 both 50 and 200 return 1, and 201 returns 2.
     */
    public int getActivityPriceType(long time){
        if(time <= activity_end_time ){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * super.clone copies every field shallowly, then the two lists are replaced with new
     * ArrayLists (null stays null), so list edits on the copy leave the original untouched; every
     * other field is a primitive or String.
     */
    @Override
    public Product clone() {
        Product tmp = null;
        try {
            tmp = (Product) super.clone();
            tmp.category_list = this.category_list == null ? null : new ArrayList<>(this.category_list);
            tmp.pic_list = this.pic_list == null ? null : new ArrayList<>(this.pic_list);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return tmp;
    }
}
