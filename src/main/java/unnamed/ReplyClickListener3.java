/*
 * Click listener that keeps one NewReply for a NewPostCommentLayout. On click it reports to the
 * GrowingIO agent, then calls dispatchOpenReplyUserProfile with the layout, that reply and the
 * clicked view. The reply is captured at creation, so each reply needs its own instance from
 * create.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.view.NewPostCommentLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ReplyClickListener3 implements View.OnClickListener {

	private final NewReply reply;
	private final NewPostCommentLayout layout;

	private ReplyClickListener3(NewPostCommentLayout layout, NewReply reply) {
		this.layout = layout;
		this.reply = reply;
	}

	public static View.OnClickListener create(NewPostCommentLayout layout, NewReply reply) {
		return new ReplyClickListener3(layout, reply);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NewPostCommentLayout.dispatchOpenReplyUserProfile(this.layout, this.reply, view);

	}

}
