/*
 * Runnable that smoothly scrolls the chat list to its last item and then clears the activity's
 * restore-scroll flag.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

public class ChatScrollToBottomRunnable
  implements Runnable
{
  final ChatActivity activity;

  public ChatScrollToBottomRunnable(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // getCount() - 1 is the last index, for example 9 with ten items. An empty list gives -1.
    ChatActivity.getListView(this.activity).smoothScrollToPosition(-1 + ChatActivity.getListView(this.activity).getCount());
    ChatActivity.setRestoreScroll(this.activity, false);
  }
}
