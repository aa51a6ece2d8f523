/*
 * Click handler for a reply in PhotoDetailFragment. A reply sent by the current user selects it
 * and opens the popup menu. Anyone else's reply sets its author as the reply receiver and name,
 * and switches the fragment to KEYBOARD status.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyOwnerClickListener implements View.OnClickListener {

    final PhotoDetailFragment fragment;
    final NewReply reply;

    public ReplyOwnerClickListener(PhotoDetailFragment fragment, NewReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        //如果是自己发的评论,点击后弹出菜单
        if (reply.from_uid.equals(fragment.getMyInfo().uid)) {
            PhotoDetailFragment.setSelectedReply(fragment, reply);
            PhotoDetailFragment.showPopupMenu(fragment);
            // This return keeps the reply-to-author steps below from running on the user's own
            // replies.
            return;
        }

        //回复评论
        PhotoDetailFragment.setReplyReceiver(fragment, reply.from_uid);
        PhotoDetailFragment.setReplyName(fragment, reply.from_name);
        // The receiver uid and name are set before the status change, so they are already in place
        // when the keyboard state begins.
        fragment.changeStatus(PhotoDetailFragment.KEYBOARD);

    }

}
