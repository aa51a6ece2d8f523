/*
 * Click listener for the upload-photo activity that reports the click to the GrowingIO agent and
 * then forwards it to the activity's static invokeSubmitClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class UploadPhotoActivityClickD implements View.OnClickListener {
  private final UploadPhotoActivity activity;

  private UploadPhotoActivityClickD(UploadPhotoActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(UploadPhotoActivity activity) {
    return new UploadPhotoActivityClickD(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    UploadPhotoActivity.invokeSubmitClick(this.activity, view);
  }
}
