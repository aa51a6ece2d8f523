/*
 * Func1 that maps each emitted List to whatever ChatActivity.loadPage returns for it, using the
 * isRefresh flag bound at creation. That result is what the next operator in the chain receives.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import java.util.List;

import rx.functions.Func1;

public final class ChatFlaggedListFunc implements Func1
{
  private final ChatActivity activity;
  private final boolean isRefresh;

  private ChatFlaggedListFunc(ChatActivity activity, boolean isRefresh)
  {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  public static Func1 create(ChatActivity activity, boolean isRefresh)
  {
    return new ChatFlaggedListFunc(activity, isRefresh);
  }

  @Override
  public Object call(Object value)
  {
    // A value that is not a List throws ClassCastException here.
    return ChatActivity.loadPage(this.activity, this.isRefresh, (List)value);
  }
}
