/*
 * Global layout listener that measures how much of the root view the visible window frame leaves
 * uncovered. It uses that to record whether the keyboard is shown and to store the keyboard's
 * height once. When the keyboard closes while the emoji panel is closed, it schedules a scroll
 * restore.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewTreeObserver;

import co.welvonix.welvonix.chat.ChatActivity;

public class ChatKeyboardLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity activity;

    public ChatKeyboardLayoutListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    // Detects the soft keyboard from how much of the root view the visible frame leaves uncovered.
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.mainLayout.getWindowVisibleDisplayFrame(rect);
        // Example: with a root height of 1920 and a visible frame of 1100, hiddenHeight is 820.
        int hiddenHeight = activity.mainLayout.getRootView().getHeight() - (rect.bottom - rect.top);
        // The pending count is stored only while it is still 0, so the first measurement wins.
        // With a status bar height of 60, the stored value is 820 - 60 = 760. ChatScrollRunnable
        // later scrolls by this value.
        if ((ChatActivity.getPendingCount(activity) == 0) && (hiddenHeight > ChatActivity.getStatusBarHeight(activity)))
            ChatActivity.setPendingCount(activity, hiddenHeight - ChatActivity.getStatusBarHeight(activity));
        if (hiddenHeight > ChatActivity.getStatusBarHeight(activity)) {
            ChatActivity.setKeyboardShown(activity, 1);
        } else {
            // The restore is scheduled only on a change from shown (1) to hidden while the emoji
            // panel is closed. Repeated layouts with the keyboard already hidden schedule nothing.
            if ((ChatActivity.getKeyboardShown(activity) == 1) && (ChatActivity.getEmojiShown(activity) == 0))
                new Handler().postDelayed(new ChatKeyboardDelayRunnable(this), 200L);
            ChatActivity.setKeyboardShown(activity, 0);
        }
    }
}
