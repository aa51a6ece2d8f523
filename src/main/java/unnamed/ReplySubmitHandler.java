/*
 * Handles the result of posting a reply from NewPetRadarDetailFragment. On success it adds the
 * decoded reply to the post and to the fragment's replies, updates the comment count text and
 * appends a comment view. It then refreshes the dividers, scrolls to the bottom and shows a toast.
 * Both outcomes clear the sending flag.
 */
package unnamed;

import android.widget.ScrollView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;

public class ReplySubmitHandler implements WelvonixHttpHandler {

	final NewPetRadarDetailFragment fragment;
	final NewPost post;

	public ReplySubmitHandler(NewPetRadarDetailFragment fragment, NewPost post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public void onSuccess(String content) {
		NewPetRadarDetailFragment.setSending(fragment, false);
		NewReply comment = fragment.decodeJson(NewReply.class, content);
		// The count is raised before the check below. A value of 1 therefore means this is the
		// post's first reply, whose view is built with false, while later replies pass true.
		post.reply_count++;
		post.reply_list.add(comment);
		NewPetRadarDetailFragment.getPostListUtil(fragment).setTextCommentNumber(post, NewPetRadarDetailFragment.getPostHolder(fragment).text_comment_number);
		NewPetRadarDetailFragment.setNeedMoveToBottom(fragment, false);
		if (post.reply_count == 1) {
			fragment.listComment.addView(NewPetRadarDetailFragment.createCommentView(fragment, comment, false));
		} else {
			fragment.listComment
					.addView(NewPetRadarDetailFragment.createCommentView(fragment, comment, true));
		}

		NewPetRadarDetailFragment.getReplies(fragment).add(comment);
		NewPetRadarDetailFragment.updateCommentDivider(fragment, NewPetRadarDetailFragment.getReplies(fragment));
		// The scroll is posted rather than run now, so it runs from the message queue after this
		// callback returns.
		fragment.scrollView.post(ScrollToBottomTask.create(this));
		
		Toast toast = Toast.makeText(fragment.context, R.string.reply_success, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
		
	}
	
	/**
	 * Package-private so ScrollToBottomTask can call it.
	 */
	final void scrollToBottom(){
		fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		NewPetRadarDetailFragment.setSending(fragment, false);		
	}

}
