/*
 * A click listener that passes the click to VdsAgent for analytics, then calls
 * PhotoInfoHandler.onActionViewClick, which hands the current photo to handlePostAction. Instances
 * come only from create.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PhotoInfoClickListener implements View.OnClickListener {
  private final PhotoInfoHandler infoHandler;

  private PhotoInfoClickListener(PhotoInfoHandler infoHandler) {
    this.infoHandler = infoHandler;
  }

  public static View.OnClickListener create(PhotoInfoHandler infoHandler) {
    return new PhotoInfoClickListener(infoHandler);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The analytics call runs before the handler, so the click is recorded even if the handler
    // throws.
    VdsAgent.onClick(this, view);
    infoHandler.onActionViewClick(view);
  }
}
