/*
 * Data holder for one reply: its reply and post ids, content and picture, the sender's fields, a
 * receiver id and name, radar fields and int counters.
 */
package co.welvonix.httpmodule.bean;

public class NewReply {
    public String reply_id;
    public String post_id;
    public String content;
    public String pic_url;
    public double create_time;
    public String from_uid;
    public String from_pic;
    public int from_gender;
    public String from_name;
    public int welvonix_star;
    public int welvonix_popular;
    public int weibo_vip;
    public int like_count;
    public int reply_like_status;
    public int city;
    public String receiver_id;
    public String receiver_name;
    public String radar_id;
    public int is_radar;
    public int adopt_group;
}
