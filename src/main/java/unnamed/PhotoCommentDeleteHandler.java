/*
 * Handles the server's reply to a comment-delete request. On success it dismisses the dialog,
 * decrements the photo's reply count and removes the reply from the photo's list. It then
 * refreshes the comment-count text, finds the reply's row by reply id, and collapses that row over
 * 200 ms with CommentCollapseAnimation, while CommentRemoveAnimationListener receives the row
 * index. On failure it only dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoCommentDeleteHandler implements WelvonixHttpHandler {

  final PhotoDetailFragment fragment;
  final NewReply reply;

  public PhotoCommentDeleteHandler(PhotoDetailFragment fragment, NewReply reply) {
    this.fragment = fragment;
    this.reply = reply;
  }

  @Override
  public void onSuccess(String responseString) {
    fragment.hideMyDialog();
    PhotoDetailFragment.getPhoto(fragment).reply_count -= 1;
    // Removed before the change callback, so the callback sees the list without the reply.
    PhotoDetailFragment.getPhoto(fragment).reply_list.remove(reply);
    PhotoDetailFragment.onReplyListChanged(fragment,
        PhotoDetailFragment.getPhoto(fragment).reply_list);
    PhotoDetailFragment.getPostHelper(fragment).setTextCommentNumber(
        PhotoDetailFragment.getPhoto(fragment),
        PhotoDetailFragment.getMeta(fragment).text_comment_number);
    // The index of the child to animate is the position of the first entry whose reply_id equals
    // the deleted one. If no entry matches, it stays 0.
    int index = 0;
    for (int j = 0; j < PhotoDetailFragment.getReplyList(fragment).size(); j++) {
      if (PhotoDetailFragment.getReplyList(fragment).get(j).reply_id.equals(reply.reply_id)) {
        index = j;
        break;
      }
    }
    View view = PhotoDetailFragment.getReplyContainer(fragment).getChildAt(index);
    // The current measured height becomes the collapse start value, which the animation shrinks to
    // zero.
    int initialHeight = view.getMeasuredHeight();
    Animation animation = new CommentCollapseAnimation(this, view, initialHeight);
    // The listener is given the same index, so it refers to the row that was animated.
    animation.setAnimationListener(new CommentRemoveAnimationListener(this, index));
    animation.setDuration(200);
    view.startAnimation(animation);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    fragment.hideMyDialog();
  }
}
