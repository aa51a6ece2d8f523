/*
 * Decides what tapping a reply's author does by comparing the reply's from_uid with the signed-in
 * user's uid.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyAuthorClickListener implements View.OnClickListener {
    final NewPetRadarDetailFragment fragment;
    final NewReply reply;

    public ReplyAuthorClickListener(NewPetRadarDetailFragment fragment, NewReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // For the user's own reply, the reply becomes the selected one and the menu popup opens,
        // returning before the reply-to setup below.
        if (this.reply.from_uid.equals(this.fragment.getMyInfo().uid)) {
            NewPetRadarDetailFragment.setSelectedReply(this.fragment, this.reply);
            NewPetRadarDetailFragment.showMenuPopup(this.fragment);
            return;
        }
        // For anyone else's reply, that author's uid and name become the reply target and the
        // fragment switches to KEYBOARD status.
        NewPetRadarDetailFragment.setReplyReceiver(this.fragment, this.reply.from_uid);
        NewPetRadarDetailFragment.setReplyName(this.fragment, this.reply.from_name);
        this.fragment.changeStatus(NewPetRadarDetailFragment.KEYBOARD);
    }
}
