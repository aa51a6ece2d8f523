/*
 * Action1 that passes each emitted Integer to ChatActivity.handleResponseCode.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatIntegerAction implements Action1
{
  private final ChatActivity activity;

  private ChatIntegerAction(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(ChatActivity activity)
  {
    return new ChatIntegerAction(activity);
  }

  @Override
  public void call(Object value)
  {
    // A value of another type throws ClassCastException at this cast.
    ChatActivity.handleResponseCode(this.activity, (Integer)value);
  }
}
