/*
 * On each frame, sets the row's layout height to the start height minus the elapsed share and
 * requests a new layout; on the final frame it hides the row instead.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// 折叠动画
class DeleteReplyAnimation extends Animation {

  /**
   * Shrinks a deleted radar reply's row height to zero, then hides it.
   */
  final DeleteReplyHandler handler;
  final View itemView;
  final int startHeight;

  DeleteReplyAnimation(DeleteReplyHandler handler, View itemView, int startHeight) {
    this.handler = handler;
    this.itemView = itemView;
    this.startHeight = startHeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    if (interpolatedTime == 1) {
      itemView.setVisibility(View.GONE);
    } else {
      // For example, with a start height of 200 at time 0.25, the height becomes 200 - 50 = 150.
      itemView.getLayoutParams().height =
          startHeight - (int) (startHeight * interpolatedTime);
      itemView.requestLayout();
    }
  }

  @Override
  public boolean willChangeBounds() {
    // Tells the framework that the animation changes the view's bounds, so layout follows each
    // frame.
    return true;
  }
}
