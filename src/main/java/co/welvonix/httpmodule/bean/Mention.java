/*
 * One mention record: sender and receiver ids, post id and type, a repost flag, pet id, time,
 * description, pictures, and the star, vip and popularity levels.
 */
package co.welvonix.httpmodule.bean;

public class Mention {
    public int welvonix_star;
    public String from_uid;
    public String post_id;
    public int is_repost;
    public String name;
    public String pet_id;
    public double create_time; // mention的时间
    public int gender;
    public String description;
    public String to_uid;
    public int post_type;
    public int adopt_group;
    public String pic_url;
    public String uid;
    public int weibo_vip;
    public String pic;
    public String _id;
    public int welvonix_popular;  // 人气等级

}
