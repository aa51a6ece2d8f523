/*
 * Click listener that captures a NewPost and its position for a NewPostCommentLayout. After the
 * GrowingIO agent records the click, dispatchOpenPost receives the layout, post, position and
 * clicked view. The position is fixed by create, so a listener built for index 3 still passes 3 if
 * the rows shift later.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.view.NewPostCommentLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PostCommentClickListener implements View.OnClickListener {

	private final NewPost post;
	private final int position;
	private final NewPostCommentLayout layout;

	private PostCommentClickListener(NewPostCommentLayout layout, NewPost post, int position) {
		this.layout = layout;
		this.post = post;
		this.position = position;
	}

	public static View.OnClickListener create(NewPostCommentLayout layout, NewPost post, int position) {
		return new PostCommentClickListener(layout, post, position);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NewPostCommentLayout.dispatchOpenPost(this.layout, this.post, this.position, v);

	}

}
