/*
 * Message listener registered with the chat SDK. For each incoming message it logs the id and,
 * when the object from HuanXinHelper.a(helper) reports foreground activities, plays a tone and
 * vibrates through the helper's notifier. For notification messages whose event name is
 * TicketStatusChangedEvent or CommentCreatedEvent, it walks the weichat, event and ticket JSON
 * attributes. Command messages are only logged with their action, and the status and sent
 * callbacks do nothing.
 */
package unnamed;

import android.text.TextUtils;

import co.welvonix.welvonix.kefu.HuanXinHelper;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.util.Log;

import org.json.JSONObject;

import java.util.List;

public class HuanXinMessageListener implements ChatManager.MessageListener {
    final HuanXinHelper helper;
    public HuanXinMessageListener(final HuanXinHelper helper) {
        super();
        this.helper = helper;
    }


    @Override
    public void onMessage(final List<Message> messages) {
        for (final Message message : messages) {

            Log.d("HuanXinHelper", "onMessageReceived id : " + message.getMsgId());

            // 应用在前台时播放提示音和震动
            if (HuanXinHelper.a(helper).hasForegroundActivies()) {
                helper.getNotifier().viberateAndPlayTone(message);

            }
            if (message.isNotificationMessage()) {
                final String eventName = helper.getEventNameByNotification(message);
                // A null or empty event name skips the event checks, since TextUtils.isEmpty
                // treats both the same.
                if (!TextUtils.isEmpty(eventName)) {
                    if (eventName.equals("TicketStatusChangedEvent") ||
                        eventName.equals("CommentCreatedEvent")) {
                        // Any exception from a missing attribute or malformed JSON is caught
                        // inside the loop, so processing continues with the next message.
                        try {
                            final JSONObject weichatObj = message.getJSONObjectAttribute("weichat");
                            final JSONObject eventObj = weichatObj.getJSONObject("event");

                            eventObj.getJSONObject("ticket");
                        } catch (final Exception e) {
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onCmdMessage(final List<Message> messages) {
        // The body cast below assumes every message delivered here carries an EMCmdMessageBody;
        // any other body type would throw ClassCastException.
        for (final Message message : messages) {
            Log.d("HuanXinHelper", "收到透传消息");
            //获取消息body
            final EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            //获取消息action
            final String cmdAction = cmdMsgBody.action();//获取透传的action

            Log.d("HuanXinHelper", String.format("透传消息: action:%s,message:%s", cmdAction, message.toString()));
        }
    }

    @Override
    public void onMessageStatusUpdate() {

    }

    @Override
    public void onMessageSent() {

    }


}
