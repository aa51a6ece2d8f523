/*
 * Handles the result of a like request on one reply. Both outcomes clear the fragment's
 * like-requesting flag. Success detaches the click listeners from the icon and count view. Failure
 * undoes the like: status goes to 0, the count drops by one, the normal icon returns and the count
 * text turns light.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoLikeRequestHandler implements WelvonixHttpHandler {

  final PhotoDetailFragment fragment;
  final ImageView likeIcon;
  final TextView likeCountView;
  final NewReply reply;

  public PhotoLikeRequestHandler(PhotoDetailFragment fragment, ImageView likeIcon,
      TextView likeCountView, NewReply reply) {
    this.fragment = fragment;
    this.likeIcon = likeIcon;
    this.likeCountView = likeCountView;
    this.reply = reply;
  }

  @Override
  public void onSuccess(String responseString) {
    PhotoDetailFragment.setLikeRequesting(fragment, false);
    // With both listeners removed, a liked reply can't be clicked again from these two views.
    likeIcon.setOnClickListener(null);
    likeCountView.setOnClickListener(null);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    PhotoDetailFragment.setLikeRequesting(fragment, false);
    reply.reply_like_status = 0;
    // For example, a count of 5 becomes 4, and the view then shows "4".
    reply.like_count -= 1;
    likeIcon.setImageResource(R.drawable.like_normal);
    likeCountView.setTextColor(fragment.getResources().getColor(R.color.welvonix_text_light));
    likeCountView.setText(String.valueOf(reply.like_count));
  }
}
