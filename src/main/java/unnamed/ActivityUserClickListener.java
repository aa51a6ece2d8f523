/*
 * Click listener bound to one NewUser: each click calls BaseActivity.startChatOf with the captured
 * activity, that user and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ActivityUserClickListener implements View.OnClickListener {
  private final BaseActivity activity;
  /**
   * The user is fixed at creation, so each row that shows a different user needs its own listener
   * instance.
   */
  private final NewUser user;

  private ActivityUserClickListener(BaseActivity activity, NewUser user) {
    this.activity = activity;
    this.user = user;
  }

  public static View.OnClickListener create(BaseActivity activity, NewUser user) {
    return new ActivityUserClickListener(activity, user);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // VdsAgent is given the click before the chat is started.
    VdsAgent.onClick(this, view);
    BaseActivity.startChatOf(activity, user, view);
  }
}
