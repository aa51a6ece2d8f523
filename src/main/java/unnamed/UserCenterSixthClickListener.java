/*
 * Click listener bound to a UserCenterFragment. Each click is logged with the GrowingIO agent and
 * then passed, with its view, to the fragment's static startCartActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.UserCenterFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UserCenterSixthClickListener implements View.OnClickListener {

  private final UserCenterFragment fragment;

  private UserCenterSixthClickListener(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UserCenterFragment fragment) {
    return new UserCenterSixthClickListener(fragment);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The fragment is passed explicitly because the target method is static.
    UserCenterFragment.startCartActivity(fragment, view);
  }
}
