/*
 * Holds the counters from a heartbeat reply: experience, level and cost_exp, an unread count for
 * each kind of notice, a new-timeline value, and the version, order and interval numbers noted
 * beside their fields. response_status and the radar link complete it. All counters are ints and
 * default to 0 when a field is absent.
 */
package co.welvonix.httpmodule.bean;

public class HeartBeatResponse {
    public int exp;
    public int level;
    public int cost_exp;

    public int unread_like_count;
    public int unread_mention_count;
    public int unread_reply_count;
    public int unread_message_count;
    public int unread_system_count;
    public int unread_reply_like_count;
    public int unread_follow_count;

    public int new_timeline;
    public int tags_version;                    // 标签库版本

    public int android_repost_unread;           // 未读的转发数
    public int sticker_version;                 // 贴纸版本
    public int order_waiting_for_payment_count; // 未支付的订单数量
    public int interval_time;                   // 心跳时间间隔
    public int response_status;
    public String pet_radar;                    // 宠物雷达URL
}
