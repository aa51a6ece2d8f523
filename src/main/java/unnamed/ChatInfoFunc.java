/*
 * Func1 that maps each emitted ChatInfo to whatever ChatActivity.storeChatInfo returns for it.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Func1;

public final class ChatInfoFunc implements Func1
{
  private final ChatActivity activity;

  private ChatInfoFunc(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Func1 create(ChatActivity activity)
  {
    return new ChatInfoFunc(activity);
  }

  @Override
  public Object call(Object value)
  {
    // A value that is not a ChatInfo or null throws ClassCastException here.
    return ChatActivity.storeChatInfo(this.activity, (ChatInfo)value);
  }
}
