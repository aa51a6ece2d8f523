/*
 * Runnable that smoothly scrolls the chat list down by the activity's panel height over 1000 ms.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

public class ChatScrollByRunnable
  implements Runnable
{
  final ChatActivity activity;

  public ChatScrollByRunnable(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The distance is read when the runnable runs, not when it is created.
    ChatActivity.getListView(this.activity).smoothScrollBy(ChatActivity.getPanelHeight(this.activity), 1000);
  }
}
