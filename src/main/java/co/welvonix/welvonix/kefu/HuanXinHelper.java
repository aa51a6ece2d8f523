/*
 * Holds the customer-service SDK state in one lazily created instance. init configures and starts
 * the chat client, and only after that succeeds does it create the UI provider, install the
 * notification provider and add the message listener. getNotifier and the accessor a depend on
 * that successful init. The static methods read the conversation with the service number and fall
 * back to 0 or null when it does not exist.
 */
package co.welvonix.welvonix.kefu;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;

import org.json.JSONObject;

import unnamed.HuanXinMessageListener;
import unnamed.HuanXinNotificationInfoProvider;

/**
 * Sets up the customer-service SDK once for the application: the notifier with its texts and
 * launch intent, and the global listener for incoming service messages.
 */
public class HuanXinHelper {

    // 客服的IM服务号
    public static final String SERVICE_IM_NUMBER = "YOUR_HUANXIN_IM_NUMBER";

    private static HuanXinHelper instance;

    private UIProvider uiProvider;

    /**
     * Synchronized so two threads making the first call still get one shared instance.
     */
    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }

    /**
     * Returns the helper's uiProvider, which stays null until init has succeeded.
     */
    public static UIProvider a(HuanXinHelper helper) {
        return helper.uiProvider;
    }

    public void init(Context context) {
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_HUANXIN_APP_KEY");
        options.setTenantId("YOUR_HUANXIN_TENANT_ID");
        // When the client fails to start, uiProvider stays null, so getNotifier must not be called
        // afterwards.
        if (!ChatClient.getInstance().init(context, options)) {
            return;
        }
        uiProvider = UIProvider.getInstance();
        uiProvider.init(context);
        getNotifier().setNotificationInfoProvider(new HuanXinNotificationInfoProvider(this, context));
        // Each call to init adds a further listener, so init is meant to run once, from the
        // application start.
        ChatClient.getInstance().getChat().addMessageListener(new HuanXinMessageListener(this));
    }

    public Notifier getNotifier() {
        return uiProvider.getNotifier();
    }

    /**
     * 通知类消息的事件名, 没有则返回null
     */
    public String getEventNameByNotification(Message message) {
        try {
            // A missing "weichat" attribute, "event" object or "eventName" key throws, and the
            // catch turns each of these into null.
            JSONObject eventObj = message.getJSONObjectAttribute("weichat").getJSONObject("event");
            return eventObj.getString("eventName");
        } catch (Exception e) {
            return null;
        }
    }

    public static int getUnreadMsgCount() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(SERVICE_IM_NUMBER);
        // Gives 0 before any conversation with the service exists.
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    public static EMMessage getLastMessage() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(SERVICE_IM_NUMBER);
        return conversation == null ? null : conversation.getLastMessage();
    }
}
