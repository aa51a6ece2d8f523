/*
 * Handles the comment-list response. It decodes the list, stores it on the fragment, reports the
 * change, and appends one reply view per entry to the reply container. It then may post
 * PhotoCommentLayoutRunnable to scroll to the comments and may switch to keyboard mode. Failures
 * are ignored.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReplyList;
import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoCommentListHandler implements WelvonixHttpHandler {

  final PhotoDetailFragment fragment;

  public PhotoCommentListHandler(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String responseString) {
    NewReplyList response = fragment.decodeJson(NewReplyList.class, responseString);
    PhotoDetailFragment.setReplyList(fragment, response.reply_list);
    PhotoDetailFragment.onReplyListChanged(fragment, response.reply_list);
    for (int i = 0; i < PhotoDetailFragment.getReplyList(fragment).size(); i++) {
      // Every row except the first gets a divider, so a divider only ever sits between two
      // replies.
      boolean show_divider = true;
      if (i == 0) {
        show_divider = false;
      }
      PhotoDetailFragment.getReplyContainer(fragment).addView(PhotoDetailFragment.createReplyView(
          fragment, PhotoDetailFragment.getReplyList(fragment).get(i), show_divider));
    }
    if (PhotoDetailFragment.shouldScrollToReplies(fragment)) {
      // The scroll calculation is posted through the view's queue rather than run inline, so it
      // reads sizes after the rows just added are processed.
      PhotoDetailFragment.getBottomEditLayout(fragment)
          .post(new PhotoCommentLayoutRunnable(this));
    }
    if (PhotoDetailFragment.isShowSoftware(fragment)) {
      // isScrollList is cleared before changeStatus, the same order used by PhotoInfoHandler's
      // keyboard calls.
      fragment.isScrollList = false;
      fragment.changeStatus(PhotoDetailFragment.KEYBOARD);
    }
  }

  @Override
  public void onFailure(int errCode, String msg) {
  }
}
