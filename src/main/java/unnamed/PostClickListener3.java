/*
 * Click listener that keeps one NewPost for a NewPostCommentLayout. On click it reports to the
 * GrowingIO agent, then calls dispatchOpenPhotoDetail with the layout, that post and the clicked
 * view. The post is captured at creation, so each post needs its own instance from create.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.view.NewPostCommentLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PostClickListener3 implements View.OnClickListener {

	private final NewPost post;
	private final NewPostCommentLayout layout;

	private PostClickListener3(NewPostCommentLayout layout, NewPost post) {
		this.layout = layout;
		this.post = post;
	}

	public static View.OnClickListener create(NewPostCommentLayout layout, NewPost post) {
		return new PostClickListener3(layout, post);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NewPostCommentLayout.dispatchOpenPhotoDetail(this.layout, this.post, view);

	}

}
