/*
 * Func1 that maps each emitted List to the value ChatActivity.afterLoadPage returns for it.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import java.util.List;

import rx.functions.Func1;

public final class ChatListResultFunc implements Func1
{
  private final ChatActivity activity;

  private ChatListResultFunc(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Func1 create(ChatActivity activity)
  {
    return new ChatListResultFunc(activity);
  }

  @Override
  public Object call(Object value)
  {
    // The raw cast checks only for List, not its element types. Another type throws
    // ClassCastException.
    return ChatActivity.afterLoadPage(this.activity, (List)value);
  }
}
