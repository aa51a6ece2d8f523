/*
 * Click listener that reports the click to the GrowingIO agent and then calls
 * ChatActivity.deleteMessage with the ChatInfo bound at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChatInfoClickListener2 implements View.OnClickListener
{
  private final ChatActivity activity;
  private final ChatInfo info;

  private ChatInfoClickListener2(ChatActivity activity, ChatInfo info)
  {
    this.activity = activity;
    // The info is fixed when create is called, so each message view needs its own listener
    // instance.
    this.info = info;
  }

  public static View.OnClickListener create(ChatActivity activity, ChatInfo info)
  {
    return new ChatInfoClickListener2(activity, info);
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    // The clicked view is passed along with the message it was created for.
    ChatActivity.deleteMessage(this.activity, this.info, view);
  }
}
