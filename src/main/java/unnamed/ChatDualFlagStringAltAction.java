/*
 * RxJava Action1 that forwards each emitted String to ChatActivity.updateEmojiPanel, together with
 * two flags bound at creation. Only create builds instances, because the constructor is private.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatDualFlagStringAltAction implements Action1
{
  private final ChatActivity activity;
  private final boolean showKeyboard;
  private final boolean showChoose;

  private ChatDualFlagStringAltAction(ChatActivity activity, boolean showKeyboard, boolean showChoose)
  {
    this.activity = activity;
    this.showKeyboard = showKeyboard;
    this.showChoose = showChoose;
  }

  public static Action1 create(ChatActivity activity, boolean showKeyboard, boolean showChoose)
  {
    return new ChatDualFlagStringAltAction(activity, showKeyboard, showChoose);
  }

  @Override
  public void call(Object value)
  {
    // The cast throws ClassCastException if the stream emits anything other than a String or null.
    ChatActivity.updateEmojiPanel(this.activity, this.showKeyboard, this.showChoose, (String)value);
  }
}
