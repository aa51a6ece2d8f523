package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

/**
 * Rx callback binding two flags fixed at creation, so every emitted string reaches the panel
 * handler with the same flag pair.
 */
public final class ChatDualFlagStringAction implements Action1
{
  private final ChatActivity activity;
  private final boolean firstFlag;
  private final boolean secondFlag;

  private ChatDualFlagStringAction(ChatActivity activity, boolean firstFlag, boolean secondFlag)
  {
    this.activity = activity;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  public static Action1 create(ChatActivity activity, boolean firstFlag, boolean secondFlag)
  {
    return new ChatDualFlagStringAction(activity, firstFlag, secondFlag);
  }

  @Override
  public void call(Object value)
  {
    // Flag order matches the constructor arguments; swapping them changes which panel state is
    // requested.
    ChatActivity.onPanelChange(this.activity, this.firstFlag, this.secondFlag, (String)value);
  }
}
