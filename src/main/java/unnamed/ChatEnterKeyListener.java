package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import co.welvonix.welvonix.chat.ChatActivity;

/**
 * Editor action listener that only consumes the Enter key.
 */
public class ChatEnterKeyListener
        implements TextView.OnEditorActionListener {
    final ChatActivity activity;

    public ChatEnterKeyListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    // Consumes Enter key events.
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Null events, such as IME actions, are not consumed.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
