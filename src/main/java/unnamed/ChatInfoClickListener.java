/*
 * Click listener that binds one ChatInfo to a ChatActivityTopic and sends each click to
 * dispatchProductListFromLeft; ChatInfoAltClickListener does the same through the right-hand
 * dispatcher.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ChatActivityTopic;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChatInfoClickListener implements View.OnClickListener {
  private final ChatActivityTopic topic;
  private final ChatInfo info;

  private ChatInfoClickListener(ChatActivityTopic topic, ChatInfo info) {
    this.topic = topic;
    this.info = info;
  }

  public static View.OnClickListener create(ChatActivityTopic topic, ChatInfo info) {
    return new ChatInfoClickListener(topic, info);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // VdsAgent is given the click before the product list is dispatched.
    VdsAgent.onClick(this, view);
    ChatActivityTopic.dispatchProductListFromLeft(topic, info, view);
  }
}
