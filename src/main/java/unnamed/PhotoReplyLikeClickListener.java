/*
 * A click listener for liking one reply. It passes the click to VdsAgent for analytics, then
 * forwards the fragment, the reply, the stored icon and count views, and the clicked view to
 * PhotoDetailFragment.onReplyLikeClick.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PhotoReplyLikeClickListener implements View.OnClickListener {
  private final PhotoDetailFragment fragment;
  private final NewReply reply;
  /**
   * The icon and count views are fixed at creation and passed on with the clicked view, which can
   * differ from both. They are the same pair that PhotoLikeRequestHandler updates.
   */
  private final ImageView imageView;
  private final TextView textView;

  private PhotoReplyLikeClickListener(PhotoDetailFragment fragment, NewReply reply,
      ImageView imageView, TextView textView) {
    this.fragment = fragment;
    this.reply = reply;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * The only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(PhotoDetailFragment fragment, NewReply reply,
      ImageView imageView, TextView textView) {
    return new PhotoReplyLikeClickListener(fragment, reply, imageView, textView);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PhotoDetailFragment.onReplyLikeClick(fragment, reply, imageView, textView, view);
  }
}
