/*
 * A single shared, stateless long-click listener that lets ChatAdapter.isClickable decide the
 * result. Returning true tells Android the long click was consumed.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatAdapter;

public final class ChatLongClickListener2 implements View.OnLongClickListener {

    private ChatLongClickListener2() {
    }

    private static final ChatLongClickListener2 INSTANCE = new ChatLongClickListener2();

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(View view) {
        return ChatAdapter.isClickable(view);
    }
}
