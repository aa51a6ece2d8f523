/*
 * A click listener bound to one PickPhotoFragment. After telling the GrowingIO agent, it passes
 * the clicked view to the fragment's static onCameraClick. The fragment reference lives as long as
 * the listener.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class PickPhotoThirdClickListener implements View.OnClickListener {
  private final PickPhotoFragment fragment;

  private PickPhotoThirdClickListener(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PickPhotoFragment fragment) {
    return new PickPhotoThirdClickListener(fragment);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PickPhotoFragment.onCameraClick(this.fragment, view);
  }
}
