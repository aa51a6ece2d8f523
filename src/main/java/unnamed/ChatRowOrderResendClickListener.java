/*
 * Click listener for an order row's resend control. If the message is still INPROGRESS it only
 * shows a short toast through the analytics agent; otherwise it asks the chat client to resend the
 * same message object.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowOrder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

public class ChatRowOrderResendClickListener implements View.OnClickListener {
    final ChatRowOrder order;
    public ChatRowOrderResendClickListener(final ChatRowOrder order) {
        super();
        this.order = order;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The status check keeps a message that is still being sent from being sent a second time.
        if (ChatRowOrder.getMessage(order).getStatus() == Message.Status.INPROGRESS) {
            Toast toast = Toast.makeText(ChatRowOrder.getRowContext(order), "", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            ChatClient.getInstance().getChat().reSendMessage(ChatRowOrder.getMessage(order));
        }
    }
}
