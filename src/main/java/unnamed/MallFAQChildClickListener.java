/*
 * Child-click listener for the FAQ ExpandableListView. It logs the click with the GrowingIO agent,
 * lets MallFAQActivity.handleChildClick decide the outcome, and reports that outcome to the agent.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import co.welvonix.welvonix.home.mall.MallFAQActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallFAQChildClickListener implements ExpandableListView.OnChildClickListener {

  private final MallFAQActivity activity;

  private MallFAQChildClickListener(MallFAQActivity activity) {
    this.activity = activity;
  }

  public static ExpandableListView.OnChildClickListener create(MallFAQActivity activity) {
    return new MallFAQChildClickListener(activity);
  }

  @Override
  @Instrumented
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    VdsAgent.onChildClick(this, parent, view, groupPosition, childPosition, id);
    // All of the list's arguments are passed unchanged, so the activity sees the same group and
    // child positions the list reported.
    boolean handled = MallFAQActivity.handleChildClick(activity, parent, view, groupPosition, childPosition, id);
    // The same flag is then returned, so the ExpandableListView treats the click as consumed only
    // when the activity said so.
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }
}
