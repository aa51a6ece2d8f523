/*
 * Runnable that calls ChatActivity.finishRefresh on the bound activity when run. Only create
 * builds instances.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

public final class ChatRunnable implements Runnable
{
  private final ChatActivity activity;

  private ChatRunnable(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Runnable create(ChatActivity activity)
  {
    return new ChatRunnable(activity);
  }

  @Override
  public void run()
  {
    ChatActivity.finishRefresh(this.activity);
  }
}
