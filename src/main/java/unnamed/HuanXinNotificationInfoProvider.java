/*
 * Supplies the notifier with the text and tap target for chat notifications. Title, small icon and
 * the aggregated latest text return null or 0, which the existing comments mark as using defaults.
 * The displayed text is the sender id followed by the message digest from CommonUtils. The launch
 * intent opens HuanXinChatActivity on the sender's conversation with user nicknames shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import co.welvonix.welvonix.kefu.HuanXinChatActivity;
import co.welvonix.welvonix.kefu.HuanXinHelper;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class HuanXinNotificationInfoProvider implements Notifier.NotificationInfoProvider {
    final HuanXinHelper helper;
    final Context context;
    public HuanXinNotificationInfoProvider(final HuanXinHelper helper, final Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public String getTitle(final Message message) {
        //修改标题,这里使用默认
        return null;
    }

    @Override
    public int getSmallIcon(final Message message) {
        //设置小图标，这里为默认
        return 0;
    }

    @Override
    public String getDisplayedText(final Message message) {
        // 设置状态栏的消息提示，可以根据message的类型做相应提示
        String ticker = CommonUtils.getMessageDigest(message, context);
        if (message.getType() == Message.Type.TXT) {
            ticker = ticker.replaceAll("", "");
        }
        return message.getFrom() + "" + ticker;
    }

    @Override
    public String getLatestText(final Message message, final int fromUsersNum, final int messageNum) {
        return null; //return null to use the default text
    }

    /**
     * The sender id is used as the conversation id, so tapping a notification reopens the chat
     * with whoever sent that message.
     */
    @Override
    public Intent getLaunchIntent(final Message message) {
        // 设置点击通知栏跳转事件
        final Intent intent = new IntentBuilder(context)
            .setTargetClass(HuanXinChatActivity.class)
            .setServiceIMNumber(message.getFrom())//设置为会话id
            .setShowUserNick(true)
            .build();
        return intent;
    }
}
