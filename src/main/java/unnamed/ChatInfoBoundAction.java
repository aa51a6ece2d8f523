/*
 * Action1 that calls ChatActivity.uploadImageFromInfo with two ChatInfo values: the one bound at
 * creation and the one the stream emits.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatInfoBoundAction implements Action1
{
  private final ChatActivity activity;
  private final ChatInfo info;

  private ChatInfoBoundAction(ChatActivity activity, ChatInfo info)
  {
    this.activity = activity;
    this.info = info;
  }

  public static Action1 create(ChatActivity activity, ChatInfo info)
  {
    return new ChatInfoBoundAction(activity, info);
  }

  @Override
  public void call(Object value)
  {
    // The bound info comes before the emitted one in the argument order. Emitting a non-ChatInfo
    // value throws ClassCastException.
    ChatActivity.uploadImageFromInfo(this.activity, this.info, (ChatInfo)value);
  }
}
