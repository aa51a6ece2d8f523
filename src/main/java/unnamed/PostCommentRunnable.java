/*
 * Deferred task that binds one NewPost's comments by calling
 * NewPostCommentLayout.dispatchBindComments when run. The layout, post and position are all fixed
 * by create, so the task binds the values captured then, not the values current at run time.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.view.NewPostCommentLayout;

public final class PostCommentRunnable implements Runnable {

	private final NewPost post;
	private final int position;
	private final NewPostCommentLayout layout;

	private PostCommentRunnable(NewPostCommentLayout layout, NewPost post, int position) {
		this.layout = layout;
		this.post = post;
		this.position = position;
	}

	public static Runnable create(NewPostCommentLayout layout, NewPost post, int position) {
		return new PostCommentRunnable(layout, post, position);
	}

	@Override
	public void run() {

		NewPostCommentLayout.dispatchBindComments(this.layout, this.post, this.position);

	}

}
