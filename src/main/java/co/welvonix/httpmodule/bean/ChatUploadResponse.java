/*
 * Describes one chat message with its server id, creation time, content, sender and receiver ids,
 * names and pictures, message type, and an attached ChatPetInfo.
 */
package co.welvonix.httpmodule.bean;

public class ChatUploadResponse {
    public String _id;      // 服务器消息Id
    public double create_time; // 消息创建时间
    public String content; // 消息内容
    public String from;
    public String to;
    public String from_name;
    public String to_name;
    public String from_pic;
    public String to_pic;
    public int msg_type;
    public ChatPetInfo info;    // 宠物信息
}
