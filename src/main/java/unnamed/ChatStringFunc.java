/*
 * Func1 that maps each emitted String to what ChatActivity.decodeResponse returns for it.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Func1;

public final class ChatStringFunc implements Func1
{
  private final ChatActivity activity;

  private ChatStringFunc(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Func1 create(ChatActivity activity)
  {
    return new ChatStringFunc(activity);
  }

  @Override
  public Object call(Object value)
  {
    // A value that is not a String or null throws ClassCastException here.
    return ChatActivity.decodeResponse(this.activity, (String)value);
  }
}
