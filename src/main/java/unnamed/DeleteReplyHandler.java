/*
 * Handles the server's answer to deleting one reply on a radar post. Both outcomes close the
 * progress dialog. On success the post's reply count and reply list drop the reply, the comment
 * divider and count label are refreshed, and the reply's row in listComment is found and animated
 * out over 200 ms, with ReplyRemoveListener given that row's index.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

public class DeleteReplyHandler implements WelvonixHttpHandler {
    final NewPetRadarDetailFragment fragment;
    final NewReply reply;

    public DeleteReplyHandler(NewPetRadarDetailFragment fragment, NewReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onSuccess(String response) {
        this.fragment.hideMyDialog();
        // The reply leaves reply_list before the comment divider updates, so
        // updateCommentDivider sees the list without it.
        NewPetRadarDetailFragment.getRadarPost(this.fragment).reply_count--;
        NewPetRadarDetailFragment.getRadarPost(this.fragment).reply_list.remove(this.reply);
        NewPetRadarDetailFragment.updateCommentDivider(this.fragment, NewPetRadarDetailFragment.getRadarPost(this.fragment).reply_list);
        NewPetRadarDetailFragment.getPostListUtil(this.fragment).setTextCommentNumber(NewPetRadarDetailFragment.getRadarPost(this.fragment), NewPetRadarDetailFragment.getPostHolder(this.fragment).text_comment_number);
        // Linear search through getReplies for a matching reply_id. ReplyListHandler adds rows to
        // listComment in that list's order, so the index found is also the child position.
        int index = 0;
        while (true) {
            // falls back to the first row when the reply is not found
            if (index >= NewPetRadarDetailFragment.getReplies(this.fragment).size()) {
                index = 0;
                break;
            }
            if (NewPetRadarDetailFragment.getReplies(this.fragment).get(index).reply_id.equals(this.reply.reply_id)) {
                break;
            }
            index++;
        }
        final View commentView = this.fragment.listComment.getChildAt(index);
        // The row's height is read before the animation starts and handed to DeleteReplyAnimation
        // along with the view.
        final int viewHeight = commentView.getMeasuredHeight();
        Animation animation = new DeleteReplyAnimation(this, commentView, viewHeight);
        animation.setAnimationListener(new ReplyRemoveListener(this, index));
        animation.setDuration(200);
        commentView.startAnimation(animation);
    }

    @Override
    public void onFailure(int errCode, String message) {
        this.fragment.hideMyDialog();
    }
}
