/*
 * Click listener for the crop fragment that reports the click to the GrowingIO agent and then
 * hands the view to the fragment's static dispatchConfirmClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class UploadPhotoCropThirdClickListener implements View.OnClickListener {
  private final UploadPhotoCropFragment fragment;

  private UploadPhotoCropThirdClickListener(UploadPhotoCropFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so create is the only way to get one, returned as a plain
   * OnClickListener.
   */
  public static View.OnClickListener create(UploadPhotoCropFragment fragment) {
    return new UploadPhotoCropThirdClickListener(fragment);
  }

  @Override
  @Instrumented
  public void onClick(android.view.View view) {
    VdsAgent.onClick(this, view);
    UploadPhotoCropFragment.dispatchConfirmClick(this.fragment, view);
  }
}
