package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.chat.ChatActivity;

/**
 * On animation end of the opening choose panel, scrolls the list up by the panel height, as the
 * emoji panel does when it opens.
 */
public class ChooseShowAnimListener
  implements Animation.AnimationListener
{
  final ChatActivity activity;

  public ChooseShowAnimListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Runs the scroll directly instead of posting it. Only the end callback acts, so the list
    // moves once, after the panel has fully opened.
    new ChatScrollByRunnable(this.activity).run();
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
