/*
 * Turns a tap on a cell of the gallery grid into a call to that adapter's onItemClick, passing the
 * position captured when the listener was created.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class GalleryGridClickListener implements View.OnClickListener {
  private final PickPhotoFragment.GalleryGridAdapter adapter;
  private final int position;

  private GalleryGridClickListener(PickPhotoFragment.GalleryGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PickPhotoFragment.GalleryGridAdapter adapter, int position) {
    return new GalleryGridClickListener(adapter, position);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The click is reported to the GrowingIO agent before the adapter acts. The position is fixed
    // at creation and never reread from the view.
    VdsAgent.onClick(this, view);
    this.adapter.onItemClick(this.position, view);
  }
}
