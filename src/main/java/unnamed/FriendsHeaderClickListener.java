/*
 * Forwards a click on the friends screen header to the activity's handleBackClick, together with
 * the clicked view. Instances come only from create, because the constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.FriendsActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class FriendsHeaderClickListener implements View.OnClickListener {
  
  private final FriendsActivity activity;
  
  private FriendsHeaderClickListener(FriendsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    FriendsActivity.handleBackClick(activity, v);
  }
  
  public static View.OnClickListener create(FriendsActivity activity) {
    return new FriendsHeaderClickListener(activity);
  }
}
