/*
 * Routes a click on a gallery list row's top image to the adapter's onTopImageClick, passing the
 * position captured when the listener was made.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class GalleryListClickListener implements View.OnClickListener {
  private final PickPhotoFragment.GalleryListAdapter adapter;
  private final int position;

  private GalleryListClickListener(PickPhotoFragment.GalleryListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PickPhotoFragment.GalleryListAdapter adapter, int position) {
    return new GalleryListClickListener(adapter, position);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The GrowingIO agent is told first. GalleryListSecondClickListener sends the same adapter and
    // position to onFolderClick instead.
    VdsAgent.onClick(this, view);
    this.adapter.onTopImageClick(this.position, view);
  }
}
