/*
 * Data holder for a user profile, with public fields only. Most String fields and every List field
 * start non-null, so a newly constructed instance can be read without null checks on them.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;
import java.util.List;

public class NewUser {
    public int gender;
    /**
     * Each String with an initializer starts as an empty string instead of null.
     */
    public String pic = "";
    public String description = "";
    public String name = "";
    public String uid = "";
    public String bell = "";
    public String token = "";
    public String phoneid = "";
    public String sinaid = "";
    public String platform_name = "";
    public String social_name = "";
    public String job = "";
    /**
     * The int, long and double fields have no initializers and start at 0.
     */
    public int exp;
    public int level;
    public int week_exp;
    public double create_time;
    public int total_like;
    public int pet_count;
    public long welvonix_id;
    public int user_gender;
    public int city;
    public int need_bell;
    public int need_shake;
    public int weibo_vip;
    public int welvonix_star;
    public int welvonix_popular;
    public int pic_count;
    /**
     * Starts as an empty LinkedList, so add calls work on a new instance without creating the list
     * first.
     */
    public List<String> pet_pic = new LinkedList<String>();
    public String taobao_nick_name = "";
    public String taobao_user_id = "";
    public String default_address = "";
    public int cost_exp;
    public List<String> follow_id_list = new LinkedList<String>();
    public int is_fan;
    public List<String> ban_list = new LinkedList<String>();
    public int fans_count;
    public int following_count;
    public String pet_name = "";
    public int welvonix_code;
    public String invite_uid = "";
    public String invite_name = "";
    public String weixin_name = "";
    public int hide_text;
    public int score;
    /**
     * Unlike most String fields here, bg_img has no initializer and stays null until assigned.
     */
    public String bg_img;
    public int invite_llid;
    public String shop_category = "";
    public int adopt_group;
}
