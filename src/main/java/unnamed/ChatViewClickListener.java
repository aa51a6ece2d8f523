/*
 * Click listener that reports the click to the GrowingIO agent and then calls
 * ChatActivity.onAvatarClick with the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChatViewClickListener implements View.OnClickListener
{
  private final ChatActivity activity;

  private ChatViewClickListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChatActivity activity)
  {
    return new ChatViewClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    // The view is passed on, so one listener instance can serve several views.
    ChatActivity.onAvatarClick(this.activity, view);
  }
}
