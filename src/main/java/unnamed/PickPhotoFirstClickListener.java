/*
 * A click listener bound to one PickPhotoFragment. After telling the GrowingIO agent, it passes
 * the clicked view to the fragment's static toggleViewMode. It keeps a reference to the fragment
 * for as long as the listener is alive.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class PickPhotoFirstClickListener implements View.OnClickListener {
  private final PickPhotoFragment fragment;

  private PickPhotoFirstClickListener(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PickPhotoFragment fragment) {
    return new PickPhotoFirstClickListener(fragment);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PickPhotoFragment.toggleViewMode(this.fragment, view);
  }
}
