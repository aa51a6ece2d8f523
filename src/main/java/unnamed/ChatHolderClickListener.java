/*
 * Click listener bound to one chat row. At creation it captures the row's position, ChatInfo and
 * ChatHolder. On each click it first reports the click to the GrowingIO agent, then passes those
 * three values and the clicked view to ChatActivity.handleMenuChoice. Building it through create
 * with all four values fixed means each row needs its own instance.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.viewholders.ChatHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChatHolderClickListener implements View.OnClickListener
{
  private final ChatActivity activity;
  private final int position;
  private final ChatInfo info;
  private final ChatHolder holder;

  private ChatHolderClickListener(ChatActivity activity, int position, ChatInfo info, ChatHolder holder)
  {
    this.activity = activity;
    this.position = position;
    this.info = info;
    this.holder = holder;
  }

  public static View.OnClickListener create(ChatActivity activity, int position, ChatInfo info, ChatHolder holder)
  {
    return new ChatHolderClickListener(activity, position, info, holder);
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    // The clicked view is passed last, after the values bound to the row.
    ChatActivity.handleMenuChoice(this.activity, this.position, this.info, this.holder, view);
  }
}
