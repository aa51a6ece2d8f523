/*
 * Click listener that carries two indices fixed at creation. On click, it reports to the GrowingIO
 * agent and then passes both indices with the clicked view to the crop fragment's
 * dispatchFilterSelected.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class UploadPhotoCropIndexedClickListener implements View.OnClickListener {
  private final UploadPhotoCropFragment fragment;
  /**
   * Both indices are final, so an instance always sends the same pair, and each pair needs its own
   * instance from create.
   */
  private final int firstIndex;
  private final int secondIndex;

  private UploadPhotoCropIndexedClickListener(UploadPhotoCropFragment fragment, int firstIndex, int secondIndex) {
    this.fragment = fragment;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }

  public static View.OnClickListener create(UploadPhotoCropFragment fragment, int firstIndex, int secondIndex) {
    return new UploadPhotoCropIndexedClickListener(fragment, firstIndex, secondIndex);
  }

  @Override
  @Instrumented
  public void onClick(android.view.View view) {
    VdsAgent.onClick(this, view);
    UploadPhotoCropFragment.dispatchFilterSelected(this.fragment, this.firstIndex, this.secondIndex, view);
  }
}
