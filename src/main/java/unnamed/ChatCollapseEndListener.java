/*
 * Runs when a chat row's animation ends. It marks the row's ChatHolder with needInflate and asks
 * the activity to remove the chat at the stored position, passing the matching ChatInfo.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.viewholders.ChatHolder;

public class ChatCollapseEndListener
        implements Animation.AnimationListener {
    final ChatActivity activity;
    final ChatInfo info;
    /**
     * position and info are fixed at construction, together with the row view they belong to.
     */
    final int position;
    final View view;

    public ChatCollapseEndListener(ChatActivity chatActivity, View targetView, int itemPosition, ChatInfo chatInfo) {
        activity = chatActivity;
        view = targetView;
        position = itemPosition;
        info = chatInfo;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ChatHolder) view.getTag()).needInflate = true;
        // The view's tag must hold a ChatHolder for the cast above to succeed. The flag is set
        // before the removal call.
        ChatActivity.removeChatAt(activity, position, info);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
