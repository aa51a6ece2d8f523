/*
 * Click listener that captures a UserCenterFragment and one NewUser, so each bound user gets its
 * own instance. On click it logs the event with the GrowingIO agent, then calls
 * UserCenterFragment.startMenggeActivity with the fragment, the user and the view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.UserCenterFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UserCenterUserClickListener implements View.OnClickListener {

  private final UserCenterFragment fragment;
  private final NewUser user;

  private UserCenterUserClickListener(UserCenterFragment fragment, NewUser user) {
    this.fragment = fragment;
    this.user = user;
  }

  public static View.OnClickListener create(UserCenterFragment fragment, NewUser user) {
    return new UserCenterUserClickListener(fragment, user);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The user passed is the one captured at creation, not one read again from the fragment at
    // click time.
    UserCenterFragment.startMenggeActivity(fragment, user, view);
  }
}
