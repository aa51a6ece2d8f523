/*
 * Action1 that passes each emitted ChatInfo, together with the post content string bound at
 * creation, to ChatActivity.postMessageAt.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatInfoAction implements Action1
{
  private final ChatActivity activity;
  private final String postContent;

  private ChatInfoAction(ChatActivity activity, String postContent)
  {
    this.activity = activity;
    this.postContent = postContent;
  }

  public static Action1 create(ChatActivity activity, String postContent)
  {
    return new ChatInfoAction(activity, postContent);
  }

  @Override
  public void call(Object value)
  {
    // Any emitted value that is not a ChatInfo or null throws ClassCastException at this cast.
    ChatActivity.postMessageAt(this.activity, this.postContent, (ChatInfo)value);
  }
}
