/*
 * Handles the result of a like request on one reply, holding the reply and its like icon and count
 * views. Either way the fragment's liking flag is cleared, so another like can be sent.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

public class LikeRequestHandler implements WelvonixHttpHandler {
    final NewPetRadarDetailFragment fragment;
    final ImageView likeIcon;
    final TextView likeCount;
    final NewReply reply;

    public LikeRequestHandler(NewPetRadarDetailFragment fragment, ImageView likeIcon, TextView likeCount, NewReply reply) {
        this.fragment = fragment;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.reply = reply;
    }

    @Override
    public void onSuccess(String response) {
        NewPetRadarDetailFragment.setLiking(this.fragment, false);
        // On success both views lose their click listeners, so this reply cannot be liked again
        // from these views.
        this.likeIcon.setOnClickListener(null);
        this.likeCount.setOnClickListener(null);
    }

    @Override
    public void onFailure(int errCode, String message) {
        NewPetRadarDetailFragment.setLiking(this.fragment, false);
        // On failure the reply is shown as not liked again: its status becomes 0, its count drops
        // by one, and the icon and text color return to normal.
        this.reply.reply_like_status = 0;
        NewReply newReply = this.reply;
        newReply.like_count--;
        this.likeIcon.setImageResource(R.drawable.like_normal);
        this.likeCount.setTextColor(this.fragment.getResources().getColor(R.color.welvonix_text_light));
        this.likeCount.setText(String.valueOf(this.reply.like_count));
    }
}
