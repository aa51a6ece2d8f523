/*
 * Scrolls the detail page toward the replies after they load. run measures the room below the
 * post, then either schedules scrollByOffset with a stored offset or posts scrollToBottom; both
 * methods are reached only through those runnables.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;
import co.welvonix.utils.Utils;

class ScrollToReplyTask implements Runnable {
    final ReplyListHandler replyHandler;

    ScrollToReplyTask(ReplyListHandler replyHandler) {
        this.replyHandler = replyHandler;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        NewPetRadarDetailFragment.getPostHolder(this.replyHandler.fragment).all_layout.getLocationOnScreen(location);
        int radarLocationY = location[1];
        int footerHeight = this.replyHandler.fragment.footer_layout.getHeight();
        // The room is the screen height below the post's top edge, minus the footer: a 1920
        // screen, a post top at 200 and a 120 footer give 1600.
        int height = (Utils.getScreenHeight(this.replyHandler.fragment.context) - radarLocationY) - footerHeight;
        if ((NewPetRadarDetailFragment.getPostHolder(this.replyHandler.fragment).comment_like_layout.getHeight() + this.replyHandler.fragment.listComment.getHeight()) > height) {
            NewPetRadarDetailFragment.getPostHolder(this.replyHandler.fragment).comment_like_layout.getLocationOnScreen(location);
            // When the like row and the comments exceed that room, the target is the like row's
            // distance below the post top plus one, e.g. 900 - 200 + 1 = 701.
            NewPetRadarDetailFragment.setScrollTarget(this.replyHandler.fragment, (location[1] - radarLocationY) + 1);
            new Handler().postDelayed(ScrollByOffsetRunnable.create(this), 500);
            return;
        }
        this.replyHandler.fragment.scrollView.post(ScrollToBottomRunnable.create(this));
    }

    final void scrollByOffset() {
        // This check is needed because the scroll runs half a second after it is scheduled.
        if (this.replyHandler.fragment.scrollView != null) {
            this.replyHandler.fragment.scrollView.scrollBy(0, NewPetRadarDetailFragment.getScrollTarget(this.replyHandler.fragment));
        }
    }

    final void scrollToBottom() {
        this.replyHandler.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
