/*
 * Action1 that passes each emitted String to ChatActivity.updateChatBrief.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatStringAction implements Action1
{
  private final ChatActivity activity;

  private ChatStringAction(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static Action1 create(ChatActivity activity)
  {
    return new ChatStringAction(activity);
  }

  @Override
  public void call(Object value)
  {
    // A value that is not a String or null throws ClassCastException here.
    ChatActivity.updateChatBrief(this.activity, (String)value);
  }
}
