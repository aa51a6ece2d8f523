/*
 * A like or reply record with the same user and picture fields as Like. It adds reply_type,
 * gift_exp, a post_id and a radar_id, and welvonix_popular beside the star and vip values.
 */
package co.welvonix.httpmodule.bean;

public class LikeAll {

    public int adopt_group;
    public int reply_type;
    public int gift_exp;
    public String uid;
    public String owner_id;
    public String name;
    public String user_pic;
    public String post_id;
    public String pic_url;
    public String pic;
    public String _id;
    public String picid;
    public String radar_id;
    public double create_time; // like的时间

    public String pet_id;

    // pet
    public int weibo_vip;
    public int welvonix_star;
    /**
     * welvonix_popular is a level value, separate from welvonix_star.
     */
    public int welvonix_popular;  // 人气等级

    public int gender;

}
