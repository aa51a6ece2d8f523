/*
 * Runs when a long press is detected. It marks the press as long and, only while the moved flag is
 * still clear, sets that flag and sends message 0 to the chat handler.
 */
package unnamed;

import co.welvonix.utils.WelvonixChatLayoutUtils;

public class WelvonixChatRunnable implements Runnable {
    final WelvonixChatLayoutUtils utils;

    public WelvonixChatRunnable(WelvonixChatLayoutUtils utils) {
        super();
        this.utils = utils;
    }

    @Override
    public void run() {
        WelvonixChatLayoutUtils.setLongPressedOf(this.utils, true);
        // moved is set before sending, so repeat runs send nothing until the flag is cleared
        // elsewhere.
        if(!WelvonixChatLayoutUtils.isMovedOf(this.utils)) {
            WelvonixChatLayoutUtils.setMovedOf(this.utils, true);
            WelvonixChatLayoutUtils.getHandlerOf(this.utils).sendEmptyMessage(0);
        }
    }
}
