/*
 * Fills a vertical list with a post's shown replies and an optional "view all" row, and opens the
 * matching screen when a name, a reply or that row is tapped. Binding is deferred through a
 * runnable posted to the view. All tap handlers reach the private open methods through the static
 * dispatch methods. Radar posts, as Utils.isRadarPost tells from the post id, open the pet radar
 * detail by radar_id; other posts open the photo detail by post_id.
 */
package co.welvonix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.R;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.PostClickListener2;
import unnamed.PostClickListener3;
import unnamed.PostCommentClickListener;
import unnamed.PostCommentRunnable;
import unnamed.ReplyClickListener3;
import unnamed.ReplySecondClickListener;

/**
 * The comments shown under a post in the feed: one row per reply in the post's reply_list
 * ("name 回复 receiver: content"), and a "view all" row when the post has more replies.
 */
public class NewPostCommentLayout extends LinearLayout {

	private BaseActivity activity;

	public NewPostCommentLayout(Context context) {
		this(context, null);
	}

	public NewPostCommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a BaseActivity; its inflater builds the rows and it starts the
		// detail and profile screens.
		activity = (BaseActivity) context;
		setOrientation(VERTICAL);
	}

	public void setComment(NewPost post, int type) {
		// The work is posted to the view's message queue, so no rows are built during this call.
		post(PostCommentRunnable.create(this, post, type));
	}

	private void bindComments(NewPost post, int type) {
		// Clearing first means each bind replaces the rows of any earlier post instead of adding
		// to them.
		removeAllViews();
		// reply_list must not be null; each entry becomes one row, in list order.
		for (int i = 0; i < post.reply_list.size(); i++) {
			NewReply reply = post.reply_list.get(i);
			View replyView = activity.getLayoutInflater().inflate(R.layout.layout_post_comment, this, false);
			EmojiconTextView textName = (EmojiconTextView) replyView.findViewById(R.id.text_comment_name);
			TextView textReplyTo = (TextView) replyView.findViewById(R.id.text_comment_reply_to);
			EmojiconTextView textReceiver = (EmojiconTextView) replyView.findViewById(R.id.text_comment_receiver);
			EmojiconTextView textContent = (EmojiconTextView) replyView.findViewById(R.id.text_comment_content);

			textName.setText(reply.from_name);
			textName.setOnClickListener(ReplySecondClickListener.create(this, reply));
			// Without a receiver the row reads "name: content"; with one, the reply-to word and
			// the receiver's name appear in between, and the name opens that user's profile.
			if (TextUtils.isEmpty(reply.receiver_name)) {
				textReplyTo.setVisibility(GONE);
				textReceiver.setVisibility(GONE);
			} else {
				textReplyTo.setVisibility(VISIBLE);
				textReceiver.setVisibility(VISIBLE);
				textReceiver.setText(reply.receiver_name);
				textReceiver.setOnClickListener(ReplyClickListener3.create(this, reply));
			}
			textContent.setText(": " + reply.content);
			// A tap on the row outside the name links goes to the post as a whole, together with
			// its type.
			replyView.setOnClickListener(PostCommentClickListener.create(this, post, type));
			addView(replyView);
		}

		// 评论比显示的多时，加一行"查看全部评论"
		if (post.reply_count > post.reply_list.size()) {
			// Example: reply_count 12 with 3 replies in the list adds a row showing 12 through the
			// view_all_comments string.
			TextView textMore = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_post_comment_more, this, false);
			textMore.setText(activity.getResources().getString(R.string.view_all_comments, post.reply_count));
			// Radar and photo posts get different listeners, so the row opens the matching detail
			// screen.
			if (Utils.isRadarPost(post.post_id)) {
				textMore.setOnClickListener(PostClickListener2.create(this, post));
			} else {
				textMore.setOnClickListener(PostClickListener3.create(this, post));
			}
			addView(textMore);
		}
	}

	// 点击一条评论：打开详情并弹出键盘来回复
	private void openPost(NewPost post, int type, View view) {
		// The booleans and the "isShowSoftware" flag differ from those of the view-all targets
		// below, which pass false, true and "needMoveToBottom".
		if (Utils.isRadarPost(post.post_id)) {
			ActivityUtils.startNewPetRadarDetailActivity(activity, post.radar_id, true, false);
		} else {
			ActivityUtils.startPhotoDetailActivity(activity, post.post_id, 2, "isShowSoftware", true);
		}
	}

	private void openRadarDetail(NewPost post, View view) {
		ActivityUtils.startNewPetRadarDetailActivity(activity, post.radar_id, false, true);
	}

	private void openPhotoDetail(NewPost post, View view) {
		ActivityUtils.startPhotoDetailActivity(activity, post.post_id, 2, "needMoveToBottom", true);
	}

	private void openReplyAuthor(NewReply reply, View view) {
		ActivityUtils.startUserProfileActivity(activity, reply.from_uid);
	}

	private void openReplyUserProfile(NewReply reply, View view) {
		ActivityUtils.startUserProfileActivity(activity, reply.receiver_id);
	}

	// Entry points used by the generated click listeners and runnable
	public static void dispatchBindComments(NewPostCommentLayout layout, NewPost post, int type) {
		layout.bindComments(post, type);
	}

	public static void dispatchOpenPost(NewPostCommentLayout layout, NewPost post, int type, View view) {
		layout.openPost(post, type, view);
	}

	public static void dispatchOpenRadarDetail(NewPostCommentLayout layout, NewPost post, View view) {
		layout.openRadarDetail(post, view);
	}

	public static void dispatchOpenPhotoDetail(NewPostCommentLayout layout, NewPost post, View view) {
		layout.openPhotoDetail(post, view);
	}

	public static void dispatchOpenReplyAuthor(NewPostCommentLayout layout, NewReply reply, View view) {
		layout.openReplyAuthor(reply, view);
	}

	public static void dispatchOpenReplyUserProfile(NewPostCommentLayout layout, NewReply reply, View view) {
		layout.openReplyUserProfile(reply, view);
	}
}
