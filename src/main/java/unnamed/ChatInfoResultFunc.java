/*
 * Func1 that maps each emitted ChatInfo to the result of ChatActivity.persistChatInfo, which the
 * next operator then receives.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Func1;

public final class ChatInfoResultFunc implements Func1
{
  private final ChatActivity activity;

  private ChatInfoResultFunc(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Func1 create(ChatActivity activity)
  {
    return new ChatInfoResultFunc(activity);
  }

  @Override
  public Object call(Object value)
  {
    // A value that is not a ChatInfo or null throws ClassCastException here.
    return ChatActivity.persistChatInfo(this.activity, (ChatInfo)value);
  }
}
