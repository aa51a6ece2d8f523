/*
 * Scrolls the photo detail view toward the comments after replies load. It computes the vertical
 * space between the top of all_layout and the bottom edit bar. If comment_like_layout plus the
 * reply container is taller than that space, it stores an offset and posts a delayed runnable
 * built from this object; otherwise it posts one to the scroll view right away.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import co.welvonix.welvonix.post.PhotoDetailFragment;
import co.welvonix.utils.Utils;

class PhotoCommentLayoutRunnable implements Runnable {

  final PhotoCommentListHandler commentHandler;

  PhotoCommentLayoutRunnable(PhotoCommentListHandler commentHandler) {
    this.commentHandler = commentHandler;
  }

  @Override
  public void run() {
    // One array is reused for both screen-location reads. Only index 1, the y coordinate, is used.
    int[] allLiveLoc = new int[2];
    PhotoDetailFragment.getMeta(commentHandler.fragment).all_layout.getLocationOnScreen(allLiveLoc);
    int allLiveTop = allLiveLoc[1];
    int bottomEditHeight = PhotoDetailFragment.getBottomEditLayout(commentHandler.fragment).getHeight();
    // This is the visible height for content. For example, a screen height of 1920, an all_layout
    // top of 200 and a bar height of 100 give 1620.
    int verHeight = Utils.getScreenHeight(commentHandler.fragment.context)
        - allLiveTop - bottomEditHeight;
    // 评论区放不下时滚动到评论区顶部，否则直接滚动到底部
    if (PhotoDetailFragment.getMeta(commentHandler.fragment).comment_like_layout.getHeight()
        + PhotoDetailFragment.getReplyContainer(commentHandler.fragment).getHeight() > verHeight) {
      PhotoDetailFragment.getMeta(commentHandler.fragment).comment_like_layout
          .getLocationOnScreen(allLiveLoc);
      // The offset stored is comment_like_layout's top relative to all_layout's top, plus 1. For
      // example, tops of 900 and 200 store 701.
      int comment_like_layout_top = allLiveLoc[1];
      PhotoDetailFragment.setScrollToHeight(commentHandler.fragment,
          comment_like_layout_top - allLiveTop + 1);
      new Handler().postDelayed(ReplyActionsBRunnable.create(this), 500);
    } else {
      PhotoDetailFragment.getScrollView(commentHandler.fragment)
          .post(ReplyActionsARunnable.create(this));
    }
  }

  /**
   * Scrolls relative to the current position by the stored scroll-to height, so that value must
   * already be set.
   */
  final void scrollByOffset() {
    PhotoDetailFragment.getScrollView(commentHandler.fragment)
        .scrollBy(0, PhotoDetailFragment.getScrollToHeight(commentHandler.fragment));
  }

  final void scrollToBottom() {
    PhotoDetailFragment.getScrollView(commentHandler.fragment).fullScroll(View.FOCUS_DOWN);
  }
}
