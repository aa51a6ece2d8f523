/*
 * Action1 that passes each emitted List to ChatActivity.onMessagesLoaded.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import java.util.List;

import rx.functions.Action1;

public final class ChatListAction implements Action1
{
  private final ChatActivity activity;

  private ChatListAction(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(ChatActivity activity)
  {
    return new ChatListAction(activity);
  }

  @Override
  public void call(Object value)
  {
    // The raw cast checks only for List, not its element types. Another type throws
    // ClassCastException.
    ChatActivity.onMessagesLoaded(this.activity, (List)value);
  }
}
