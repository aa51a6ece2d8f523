/*
 * Func1 that turns each emitted ChatGetResponse into the value ChatActivity.toResultCode derives
 * from it.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatGetResponse;
import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Func1;

public final class ChatResponseFunc implements Func1
{
  private final ChatActivity activity;

  private ChatResponseFunc(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Func1 create(ChatActivity activity)
  {
    return new ChatResponseFunc(activity);
  }

  @Override
  public Object call(Object value)
  {
    // Any value that is not a ChatGetResponse or null throws ClassCastException here.
    return ChatActivity.toResultCode(this.activity, (ChatGetResponse)value);
  }
}
