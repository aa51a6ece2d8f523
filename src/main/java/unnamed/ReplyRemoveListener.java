package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * After a deleted radar reply's row has collapsed, removes the row and the reply at that index.
 */
class ReplyRemoveListener implements Animation.AnimationListener {

    final DeleteReplyHandler handler;
    final int index;

    ReplyRemoveListener(DeleteReplyHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The row and the reply are removed at one index, so listComment's children must stay in
        // the same order as the replies.
        handler.fragment.listComment.removeViewAt(index);
        NewPetRadarDetailFragment.getReplies(handler.fragment).remove(index);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
