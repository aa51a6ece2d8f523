/*
 * Maps one chat summary to a row of the ActiveAndroid table ChatBrief: host uid, chat name, uid
 * and avatar, last content, sender, unread count and creation time. Because it extends Model, each
 * row is saved, loaded and deleted through ActiveAndroid.
 */
package co.welvonix.httpmodule.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ChatBrief")
public class ChatBrief extends Model{
    @Column(name = "hostUid")
    public String hostUid;
    @Column(name = "chatName")
    public String chatName;
    @Column(name = "chatUid")
    public String chatUid;
    @Column(name = "chatAvatar")
    public String chatAvatar;
    @Column(name = "content")
    public String content;
    @Column(name = "fromUid")
    public String fromUid;
    @Column(name = "unreadCount")
    public int unreadCount;
    @Column(name = "createTime")
    public double createTime;
}
