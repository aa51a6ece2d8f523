/*
 * When the collapse animation ends, removes the reply's row from the fragment's reply container
 * and the reply at the same index from its reply list. The fragment is reached through the delete
 * handler.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.post.PhotoDetailFragment;

/**
 * After a deleted reply's row has collapsed, removes the row and the reply at that index.
 */
class CommentRemoveAnimationListener implements Animation.AnimationListener {

    final PhotoCommentDeleteHandler handler;
    final int index;

    CommentRemoveAnimationListener(PhotoCommentDeleteHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view and the list entry are removed at the same index so that rows and replies stay
        // aligned; the index must be valid in both.
        PhotoDetailFragment.getReplyContainer(handler.fragment).removeViewAt(index);
        PhotoDetailFragment.getReplyList(handler.fragment).remove(index);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
