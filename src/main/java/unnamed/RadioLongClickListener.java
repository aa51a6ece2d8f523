/*
 * Long-click listener for a host RadioButton in HostSwitchActivity. It forwards the activity, its
 * button and the pressed view to onHostLongClick and returns that result as whether the long press
 * was consumed.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import co.welvonix.welvonix.debug.HostSwitchActivity;


public final class RadioLongClickListener implements android.view.View.OnLongClickListener {
  private final HostSwitchActivity activity;

  private final RadioButton button;

  private RadioLongClickListener(HostSwitchActivity activity, RadioButton button) {
    this.activity = activity;
    this.button = button;
  }

  public static android.view.View.OnLongClickListener create(HostSwitchActivity activity,
      RadioButton button) {
    return new RadioLongClickListener(activity, button);
  }

  @Override
  public boolean onLongClick(View view) {
    return HostSwitchActivity.onHostLongClick(activity, button, view);
  }
}
