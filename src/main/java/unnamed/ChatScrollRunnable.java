/*
 * Runnable that marks the keyboard as shown, then scrolls the list by the keyboard height stored
 * by ChatKeyboardLayoutListener.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

public class ChatScrollRunnable
  implements Runnable
{
  final ChatActivity activity;

  public ChatScrollRunnable(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ChatActivity.setKeyboardShown(this.activity, 1);
    // While that height is still 0 (not yet measured), the scroll distance is 0.
    ChatActivity.getListView(this.activity).smoothScrollBy(ChatActivity.getPendingCount(this.activity), 1000);
  }
}
