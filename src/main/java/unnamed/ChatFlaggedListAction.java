/*
 * Action1 that passes each emitted List, with the isRefresh flag bound at creation, to
 * ChatActivity.sendPendingShares.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import java.util.List;

import rx.functions.Action1;

public final class ChatFlaggedListAction implements Action1
{
  private final ChatActivity activity;
  private final boolean isRefresh;

  private ChatFlaggedListAction(ChatActivity activity, boolean isRefresh)
  {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  public static Action1 create(ChatActivity activity, boolean isRefresh)
  {
    return new ChatFlaggedListAction(activity, isRefresh);
  }

  @Override
  public void call(Object value)
  {
    // The raw List cast checks only that the value is a List, not its element types. Any other
    // type throws ClassCastException.
    ChatActivity.sendPendingShares(this.activity, this.isRefresh, (List)value);
  }
}
