/*
 * Click listener for one cell of the photo grid. It keeps the adapter and cell position it was
 * created with. On a click it passes the event to VdsAgent and then hands the adapter, position
 * and view to AllPhotoFragment.onPhotoClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.AllPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class AllPhotoItemClickListener implements android.view.View.OnClickListener {
  private final AllPhotoFragment.PhotoGridAdapter holder;

  /**
   * The position is fixed when the listener is made, so a cell that shows a different position
   * needs a new listener from create.
   */
  private final int position;

  private AllPhotoItemClickListener(AllPhotoFragment.PhotoGridAdapter holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  public static android.view.View.OnClickListener create(AllPhotoFragment.PhotoGridAdapter holder, int position) {
    return new AllPhotoItemClickListener(holder, position);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    AllPhotoFragment.onPhotoClick(holder, position, view);
  }
}
