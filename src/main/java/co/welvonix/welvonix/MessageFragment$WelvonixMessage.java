/*
 * One list entry. message_type picks the kind, time holds its timestamp, and chat, replyType or
 * likeType carry the detail its binder needs.
 */
package co.welvonix.welvonix;

import co.welvonix.httpmodule.ChatBrief;

public class MessageFragment$WelvonixMessage {
    int likeType;
    int replyType;
    final MessageFragment fragment;
    public ChatBrief chat;
    public int message_type;         //0 回复，1 赞，2 聊天，3 提醒，4 系统通知
    public double time;

    public MessageFragment$WelvonixMessage(MessageFragment messagefragment) {
        super();
        fragment = messagefragment;
    }
}
