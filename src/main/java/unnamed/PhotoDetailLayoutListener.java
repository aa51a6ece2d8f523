/*
 * Reacts to each global layout pass by estimating the soft keyboard height. It subtracts the
 * visible window frame height from the root view height. The first gap larger than the bottom edit
 * bar is saved, minus the bar, as heightInit. makeRoom is set to 1 while the keyboard is up and to
 * 0 otherwise; on close, in status 1 and not replying, it also clears the reply target, resets the
 * hint and restores the scroll position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final PhotoDetailFragment fragment;

  public PhotoDetailLayoutListener(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // Returns early while the fragment is not added to an activity.
    if (!fragment.isAdded()) return;
    Rect r = new Rect();
    PhotoDetailFragment.getContentView(fragment).getWindowVisibleDisplayFrame(r);
    int screenHeight = PhotoDetailFragment.getContentView(fragment).getRootView().getHeight();
    // 输入法的高度
    int heightDifference = screenHeight - (r.bottom - r.top);
    // This is guarded by heightInit being 0, so it is recorded only once unless reset elsewhere.
    if (PhotoDetailFragment.getHeightInit(fragment) == 0
        && heightDifference > PhotoDetailFragment.getBottomEditHeight(fragment)) {
      PhotoDetailFragment.setHeightInit(fragment,
          heightDifference - PhotoDetailFragment.getBottomEditHeight(fragment));
    }
    if (heightDifference > PhotoDetailFragment.getBottomEditHeight(fragment)) {
      PhotoDetailFragment.setMakeRoom(fragment, 1);
    } else {
      // Only when status is 1 and isReply is 0 is a closed keyboard treated as leaving the reply
      // target. Then the reply uid and stranger id are cleared, and the hint returns to
      // add_comment.
      if (PhotoDetailFragment.getStatus(fragment) == 1
          && PhotoDetailFragment.getIsReply(fragment) == 0) {
        PhotoDetailFragment.setReplyUid(fragment, (String) null);
        PhotoDetailFragment.setReplyStrangerId(fragment, (String) null);
        PhotoDetailFragment.getBottomEdit(fragment).setHint(R.string.add_comment);
        PhotoDetailFragment.getScrollView(fragment)
            .scrollTo(0, PhotoDetailFragment.getScrollDistance(fragment));
      }
      PhotoDetailFragment.setMakeRoom(fragment, 0);
    }
  }
}
