/*
 * Click handler bound to one reply in PhotoDetailFragment: it marks that reply as the selected one
 * and opens the popup menu, whose delete item acts on the selected reply.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyClickListener2 implements View.OnClickListener {

    final PhotoDetailFragment fragment;
    final NewReply reply;

    public ReplyClickListener2(PhotoDetailFragment fragment, NewReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The reply is selected before the menu opens, so the menu's actions see this reply.
        PhotoDetailFragment.setSelectedReply(fragment, reply);
        PhotoDetailFragment.showPopupMenu(fragment);
    }

}
