/*
 * Shrinks a view's layout height from a start height to zero as the animation runs, and sets the
 * view to GONE on the final frame instead of height zero.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// 折叠动画
class CommentCollapseAnimation extends Animation {

  final PhotoCommentDeleteHandler handler;
  final View itemView;
  final int startHeight;

  /**
   * The caller passes the measured height to shrink from. The handler is stored but not read by
   * this class.
   */
  CommentCollapseAnimation(PhotoCommentDeleteHandler handler, View itemView, int startHeight) {
    this.handler = handler;
    this.itemView = itemView;
    this.startHeight = startHeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    if (interpolatedTime == 1) {
      itemView.setVisibility(View.GONE);
    } else {
      // The height shrinks linearly with interpolated time. For example, a start of 300 at time
      // 0.4 gives 300 - 120 = 180.
      itemView.getLayoutParams().height =
          startHeight - (int) (startHeight * interpolatedTime);
      // requestLayout is needed because writing to the layout params does not by itself re-measure
      // the view.
      itemView.requestLayout();
    }
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
