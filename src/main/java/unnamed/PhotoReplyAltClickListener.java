/*
 * A click listener bound to one reply. It passes the click to VdsAgent for analytics, then
 * forwards the fragment, the reply and the clicked view to PhotoDetailFragment.onReplyAltClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PhotoReplyAltClickListener implements View.OnClickListener {
  private final PhotoDetailFragment fragment;
  private final NewReply reply;

  private PhotoReplyAltClickListener(PhotoDetailFragment fragment, NewReply reply) {
    this.fragment = fragment;
    this.reply = reply;
  }

  /**
   * The only way to build one, because the constructor is private. The reply is fixed when the
   * listener is created.
   */
  public static View.OnClickListener create(PhotoDetailFragment fragment, NewReply reply) {
    return new PhotoReplyAltClickListener(fragment, reply);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PhotoDetailFragment.onReplyAltClick(fragment, reply, view);
  }
}
