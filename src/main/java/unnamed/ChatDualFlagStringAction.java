/*
 * RxJava Action1 that forwards each emitted String to ChatActivity.onPanelChange, together with
 * two panel flags bound at creation. Instances come only from create, because the constructor is
 * private.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatDualFlagStringAction implements Action1
{
  private final ChatActivity activity;
  private final boolean showEmoji;
  private final boolean showChoose;

  private ChatDualFlagStringAction(ChatActivity activity, boolean showEmoji, boolean showChoose)
  {
    this.activity = activity;
    this.showEmoji = showEmoji;
    this.showChoose = showChoose;
  }

  public static Action1 create(ChatActivity activity, boolean showEmoji, boolean showChoose)
  {
    return new ChatDualFlagStringAction(activity, showEmoji, showChoose);
  }

  @Override
  public void call(Object value)
  {
    // The cast throws ClassCastException if the stream emits anything other than a String or null.
    ChatActivity.onPanelChange(this.activity, this.showEmoji, this.showChoose, (String)value);
  }
}
