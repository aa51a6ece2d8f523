/*
 * A click listener bound to one PickPhotoFragment. After telling the GrowingIO agent, it passes
 * the clicked view to the fragment's static onCancel. The fragment reference lives as long as the
 * listener.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class PickPhotoSecondClickListener implements View.OnClickListener {
  private final PickPhotoFragment fragment;

  private PickPhotoSecondClickListener(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PickPhotoFragment fragment) {
    return new PickPhotoSecondClickListener(fragment);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PickPhotoFragment.onCancel(this.fragment, view);
  }
}
