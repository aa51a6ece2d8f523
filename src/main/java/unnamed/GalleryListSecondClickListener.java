/*
 * Routes a click in a gallery list row to the adapter's onFolderClick with the position captured
 * at creation. It is the counterpart of GalleryListClickListener on the same adapter.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class GalleryListSecondClickListener implements View.OnClickListener {
  private final PickPhotoFragment.GalleryListAdapter adapter;
  private final int position;

  private GalleryListSecondClickListener(PickPhotoFragment.GalleryListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PickPhotoFragment.GalleryListAdapter adapter, int position) {
    return new GalleryListSecondClickListener(adapter, position);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The click reaches the GrowingIO agent before the adapter sees it. The stored position is
    // passed as is, with no bounds check.
    VdsAgent.onClick(this, view);
    this.adapter.onFolderClick(this.position, view);
  }
}
