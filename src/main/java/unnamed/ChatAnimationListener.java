/*
 * Animation listener that, when a panel animation ends, hides the activity's choose layout and
 * restores the chat list's scroll position. 200 ms later it posts ChatLayoutDelayRunnable, which
 * reads the two flags below.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.chat.ChatActivity;

public class ChatAnimationListener
  implements Animation.AnimationListener
{
  final ChatActivity activity;
  /**
   * flagOne makes ChatLayoutDelayRunnable show the keyboard and flagTwo makes it show the emoji
   * panel. Both can be true, giving both calls, or both false, giving neither.
   */
  final boolean flagOne;
  final boolean flagTwo;

  public ChatAnimationListener(ChatActivity activity, boolean flagOne, boolean flagTwo)
  {
    this.activity = activity;
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.chooseLayout.setVisibility(View.GONE);
    ChatActivity.restoreScrollPosition(this.activity);
    new Handler().postDelayed(new ChatLayoutDelayRunnable(this), 200L);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
