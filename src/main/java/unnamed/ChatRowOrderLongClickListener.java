/*
 * Long-click handler for an order chat row that opens ContextMenuActivity for a result, passing
 * the row's position and the text message type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.kefu.ContextMenuActivity;
import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowOrder;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

public class ChatRowOrderLongClickListener implements View.OnLongClickListener {
    final ChatRowOrder order;
    public ChatRowOrderLongClickListener(final ChatRowOrder order) {
        super();
        this.order = order;
    }

    @Override
    public boolean onLongClick(View v) {
        // The result returns to the row's activity under ChatFragment.REQUEST_CODE_CONTEXT_MENU;
        // the type travels as an int ordinal, so it depends on the declaration order of
        // Message.Type.
        ChatRowOrder.getActivity(order).startActivityForResult(
            (new Intent(ChatRowOrder.getActivity(order), ContextMenuActivity.class))
            .putExtra("position", ChatRowOrder.getPosition(order))
            .putExtra("type", Message.Type.TXT.ordinal()), ChatFragment.REQUEST_CODE_CONTEXT_MENU);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
