/*
 * One like record: the liker's uid, name and picture, the liked picture and ids, the time, a pet
 * id, and the star, vip and gender values.
 */
package co.welvonix.httpmodule.bean;

public class Like {
    public int adopt_group;
    public int post_type;
    public String uid;
    public String owner_id;
    public String name;
    public String user_pic;
    public int type;
    public String pic_url;
    public String pic;
    public String _id;
    public String picid;
    public double create_time; // like的时间

    public String pet_id;

    // pet
    public int weibo_vip;
    public int welvonix_star;

    public int gender;

}
