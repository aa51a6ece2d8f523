/*
 * Runnable posted by ChatAnimationListener 200 ms after its animation ends. Depending on the
 * listener's two flags, it shows the keyboard, the emoji panel, both, or neither.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

class ChatLayoutDelayRunnable
  implements Runnable
{
  final ChatAnimationListener parent;

  ChatLayoutDelayRunnable(ChatAnimationListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    if (this.parent.flagOne)
      ChatActivity.showKeyboard(this.parent.activity);
    if (this.parent.flagTwo)
      ChatActivity.showEmojiPanel(this.parent.activity);
  }
}
