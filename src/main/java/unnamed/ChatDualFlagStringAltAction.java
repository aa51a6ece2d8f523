package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

/**
 * Rx callback like the panel-change action, but routing the fixed flag pair and each emitted
 * string to the emoji panel update.
 */
public final class ChatDualFlagStringAltAction implements Action1
{
  private final ChatActivity activity;
  private final boolean firstFlag;
  private final boolean secondFlag;

  private ChatDualFlagStringAltAction(ChatActivity activity, boolean firstFlag, boolean secondFlag)
  {
    this.activity = activity;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  public static Action1 create(ChatActivity activity, boolean firstFlag, boolean secondFlag)
  {
    return new ChatDualFlagStringAltAction(activity, firstFlag, secondFlag);
  }

  @Override
  public void call(Object value)
  {
    // Flags are forwarded in constructor order alongside the cast string.
    ChatActivity.updateEmojiPanel(this.activity, this.firstFlag, this.secondFlag, (String)value);
  }
}
