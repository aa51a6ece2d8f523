/*
 * Handles the result of posting a reply. On success it decodes the new reply, clears the sending
 * flag, increments the post's count, appends the reply to the post and refreshes the count text.
 * It then leaves reply mode, appends a reply row, adds the reply to the fragment's list, reports
 * the change, posts a scroll to the bottom and shows a success toast. Failure only clears the
 * sending flag.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;

public class PhotoReplyPostHandler implements WelvonixHttpHandler {

  final PhotoDetailFragment fragment;
  final NewPost post;

  public PhotoReplyPostHandler(PhotoDetailFragment fragment, NewPost post) {
    this.fragment = fragment;
    this.post = post;
  }

  @Override
  public void onSuccess(String responseString) {
    NewReply reply = fragment.decodeJson(NewReply.class, responseString);
    PhotoDetailFragment.setReplySending(fragment, false);
    post.reply_count += 1;
    post.reply_list.add(reply);
    PhotoDetailFragment.getPostHelper(fragment)
        .setTextCommentNumber(post, PhotoDetailFragment.getMeta(fragment).text_comment_number);
    PhotoDetailFragment.setReplyMode(fragment, false);
    // reply_count was just incremented, so 1 means this is the only reply. That row gets no
    // divider, matching the first row in PhotoCommentListHandler.
    if (post.reply_count == 1) {
      PhotoDetailFragment.getReplyContainer(fragment)
          .addView(PhotoDetailFragment.createReplyView(fragment, reply, false));
    } else {
      PhotoDetailFragment.getReplyContainer(fragment)
          .addView(PhotoDetailFragment.createReplyView(fragment, reply, true));
    }
    // The reply is added both to the post's own list and to the fragment's reply list.
    PhotoDetailFragment.getReplyList(fragment).add(reply);
    PhotoDetailFragment.onReplyListChanged(fragment, PhotoDetailFragment.getReplyList(fragment));
    // Posted rather than called directly, so the scroll happens after the row added above has been
    // handled.
    PhotoDetailFragment.getScrollView(fragment).post(PhotoReplyScrollRunnable.create(this));
    Toast toast = Toast.makeText(fragment.context, R.string.reply_success, Toast.LENGTH_SHORT);
    if (toast instanceof Toast) {
      VdsAgent.showToast(toast);
    } else {
      toast.show();
    }
  }

  /**
   * Reached through PhotoReplyScrollRunnable, once the new reply row is in the container.
   */
  final void scrollToBottom() {
    PhotoDetailFragment.getScrollView(fragment).fullScroll(View.FOCUS_DOWN);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    PhotoDetailFragment.setReplySending(fragment, false);
  }
}
