/*
 * Forwards list item clicks on the About screen to a static dispatcher on the activity, after
 * first passing each click to VdsAgent.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.user.setting.AboutActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class AboutItemClickListener implements AdapterView.OnItemClickListener {

  private final AboutActivity activity;

  private AboutItemClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  /**
   * Callers get only the interface type, and the private constructor makes this factory the sole
   * way to build one.
   */
  public static AdapterView.OnItemClickListener create(AboutActivity activity) {
    return new AboutItemClickListener(activity);
  }

  @Override
  @Instrumented
  public void onItemClick(
      AdapterView<?> parent, View view, int position, long id
  ) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // All four click arguments go through unchanged, so the activity alone decides what each
    // position means.
    AboutActivity.dispatchItemClick(activity, parent, view, position, id);
  }

}
