/*
 * Summarises the latest notice of each kind. Likes, mentions, replies and system notices each have
 * an unread count plus the last user name, or the description, and its time. Reply likes, reposts,
 * radar replies and radar reply likes carry only the last name and time, with reposts adding a
 * type. Experience, level and cost_exp come first.
 */
package co.welvonix.httpmodule.bean;

public class LastMessage {
    public int cost_exp;
    public int exp;
    public int level;

    public int unread_like_count;
    public String like_user_name;
    public double like_create_time;

    public int unread_mention_count;
    public String mention_user_name;
    public double mention_create_time;

    public int unread_reply_count;
    public String reply_user_name;
    public double reply_create_time;

    public int unread_system_count;
    public String system_description;
    public double system_create_time;

    public double reply_like_create_time;
    public String reply_like_user_name;

    public String repost_user_name;
    public int repost_type;
    public double repost_create_time;

    public String radar_reply_user_name;
    public double radar_reply_create_time;

    public String radar_reply_like_user_name;
    public double radar_reply_like_create_time;
}
