/*
 * A click listener that passes the click to VdsAgent for analytics, then calls
 * PhotoInfoHandler.onCommentClick, which puts the fragment in keyboard mode. Instances come only
 * from create.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PhotoInfoBackClickListener implements View.OnClickListener {
  private final PhotoInfoHandler infoHandler;

  private PhotoInfoBackClickListener(PhotoInfoHandler infoHandler) {
    this.infoHandler = infoHandler;
  }

  public static View.OnClickListener create(PhotoInfoHandler infoHandler) {
    return new PhotoInfoBackClickListener(infoHandler);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The analytics call runs before the handler, so the click is recorded even if the handler
    // throws.
    VdsAgent.onClick(this, view);
    infoHandler.onCommentClick(view);
  }
}
