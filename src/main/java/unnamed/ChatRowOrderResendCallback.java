/*
 * Callback for resending an order row's message. On success it removes that message, by id, from
 * the conversation keyed by the message's recipient, then posts a RefreshAdapterRunnable onto the
 * row so refreshAdapter runs on the UI thread. Errors are only logged and progress is ignored.
 */
package unnamed;

import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowOrder;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.util.Log;

public class ChatRowOrderResendCallback implements Callback {
    final ChatRowOrder order;
    public ChatRowOrderResendCallback(final ChatRowOrder order) {
        super();
        this.order = order;
    }

    @Override
    public void onSuccess() {
        ChatClient.getInstance().getChat().getConversation(ChatRowOrder.getMessage(order).getTo())
            .removeMessage(ChatRowOrder.getMessage(order).getMsgId());
        // Posting through the row view puts the adapter refresh on the UI thread, where adapter
        // changes must happen.
        order.post(RefreshAdapterRunnable.create(this));
    }

    @SuppressWarnings("unused")    final void refreshAdapter() {
        // A MessageAdapter gets its own refresh(); any other adapter falls back to the standard
        // notifyDataSetChanged.
        if (ChatRowOrder.getAdapter(order) instanceof MessageAdapter) {
            ((MessageAdapter) ChatRowOrder.getAdapter(order)).refresh();
        } else {
            ChatRowOrder.getAdapter(order).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String error) {
        Log.e(ChatRowOrder.getLogTag(), "error:" + error);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
