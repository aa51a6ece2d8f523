/*
 * Runnable that ChatKeyboardLayoutListener posts 200 ms after it sees the keyboard close. It
 * restores the chat list's scroll position through the listener's activity.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

class ChatKeyboardDelayRunnable
        implements Runnable {
    final ChatKeyboardLayoutListener parent;

    ChatKeyboardDelayRunnable(ChatKeyboardLayoutListener layoutListener) {
        parent = layoutListener;
    }

    @Override
    public void run() {
        ChatActivity.restoreScrollPosition(parent.activity);
    }
}
