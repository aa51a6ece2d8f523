/*
 * Delivers a detected long press on the Looper given at construction. Any message it receives
 * calls the WelvonixChatLayoutUtils long-click listener with that utils' view.
 * WelvonixChatRunnable queues those messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import co.welvonix.utils.WelvonixChatLayoutUtils;

public class WelvonixChatHandler extends Handler {
    final WelvonixChatLayoutUtils utils;

    public WelvonixChatHandler(WelvonixChatLayoutUtils utils, Looper looper) {
        super(looper);
        this.utils = utils;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // With no listener set, the message is dropped; its what and contents are never read.
        if(WelvonixChatLayoutUtils.getLongClickListenerOf(this.utils) != null) {
            WelvonixChatLayoutUtils.getLongClickListenerOf(this.utils).OnLongClick(WelvonixChatLayoutUtils.getViewOf(this.utils));
        }
    }
}
