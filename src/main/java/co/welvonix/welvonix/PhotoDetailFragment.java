/*
 * Shows one photo post with its replies and a reply input bar that switches between the soft
 * keyboard, an emoji panel, or neither. onCreateView reads the arguments that newInstance stored,
 * fills the header from the host activity's last photo, and requests the post details over HTTP.
 * changeStatus is the main way to change the input mode. The keyboardShown and emojiShown flags (0
 * or 1) record the current mode, and each show or hide step posts a 200 ms delayed action that
 * fixes the scroll position once the keyboard or panel has moved. Sending, liking and deleting
 * replies go through WelvonixHttpClient with callback objects that hold this fragment.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.NewReply;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixEmojiFragment;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GlobalLayoutListener2;
import unnamed.ReplyLikeCallback;
import unnamed.ReplyDeleteCallback;
import unnamed.ShowKeyboardDelayTask;
import unnamed.HideKeyboardDelayTask;
import unnamed.PhotoInfoCallback;
import unnamed.SendReplyCallback;
import unnamed.ReplyListCallback;
import unnamed.ReplyDeleteClickListener;
import unnamed.ReplyItemClickListener;
import unnamed.PopupMenuClickListener;

public class PhotoDetailFragment extends BaseFragment {

	private NewPost currentPost;
	private int photoDetailType;
	private String photoId;
	/**
	 * Lets only one like request run at a time. likeReply sets it to true, and initFields resets
	 * it to false.
	 */
	private boolean isLiking = false;
	private List<NewReply> replyList;
	/**
	 * changeStatus(0) clears both of these. sendReply posts replyReceiver as "receiver", and
	 * showKeyboard adds replyTarget to the input hint.
	 */
	private String replyReceiver;
	private String replyTarget;
	private boolean hasLastPhoto = false;

	/**
	 * Both are read from the fragment arguments in onCreateView.
	 */
	private boolean isShowSoftware;
	private boolean needMoveToBottom;

	private WelvonixPopupWindow actionPopup;

	private LinearLayout rootLayout;

	private LinearLayout commentContainer;

	private EditText inputEdit;
	private Button sendButton;
	private ImageView emojiToggle;
	private ScrollView scrollView;
	private FrameLayout emojiContainer;
	private FragmentManager fragmentManager;
	private WelvonixEmojiFragment emojiFragment;

	private NewPostHolder postHolder;
	private NewPostListUtil postListUtil;
	private LinearLayout footerLayout;

	public static final int KEYBOARD = 2;
	/**
	 * This is 220 dp converted to pixels. showEmojiPanel scrolls by this amount after the panel
	 * opens.
	 */
	private int emojiPanelHeight;
	/**
	 * Scroll position saved before the keyboard or emoji panel opens. It is restored 200 ms after
	 * either one is hidden.
	 */
	private int savedScrollY;
	private int statusBarHeight;
	private SimpleDraweeView headerImage;

	/**
	 * When false, onKeyboardShown skips its scrollBy by scrollOffset once, then sets the flag back
	 * to true. onTouchEvent clears it when the user taps the input field.
	 */
	public boolean isScrollList;

	/**
	 * Registered on rootLayout in onCreateView and removed in onDestroyView, so the view tree does
	 * not keep this fragment alive.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GlobalLayoutListener2(this);

	private NewReply selectedReply;

	private int selectedReplyIndex;

	private int scrollOffset;

	/**
	 * The bundle keys written here must match the keys read in onCreateView. For example,
	 * "isShowSoftware" fills isShowSoftware.
	 */
	public static PhotoDetailFragment newInstance(int photoDetailType, String postId, boolean isShowSoftKeyboard, boolean needMoveToBottom) {
		PhotoDetailFragment fragment = new PhotoDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("photo_detail_type", photoDetailType);
		bundle.putString("photoId", postId);
		bundle.putBoolean("isShowSoftware", isShowSoftKeyboard);
		bundle.putBoolean("needMoveToBottom", needMoveToBottom);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Blocks a second sendReply while a send is pending.
	 */
	private boolean isSending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_photodetail, container, false);
		// Resets the state first because onCreateView can run again on the same fragment instance
		// after its view is destroyed.
		initFields();

		postListUtil = new NewPostListUtil(this, true);
		postHolder = new NewPostHolder(view);
		postListUtil.initNewPostHolder(postHolder);

		photoDetailType = getArguments().getInt("photo_detail_type");
		photoId = getArguments().getString("photoId");
		isShowSoftware = getArguments().getBoolean("isShowSoftware");
		needMoveToBottom = getArguments().getBoolean("needMoveToBottom");
		mActivity.hideActionBarTriangle();

		commentContainer = (LinearLayout) view.findViewById(R.id.comment_items_distribute_layout);
		inputEdit = (EditText) view.findViewById(R.id.emojicon_edit_text);
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_container);

		sendButton = (Button) view.findViewById(R.id.send_comment_btn);
		emojiToggle = (ImageView) view.findViewById(R.id.emoji_toggle_img);
		scrollView = (ScrollView) view.findViewById(R.id.sv_container);
		emojiContainer = (FrameLayout) view.findViewById(R.id.emojicons);
		footerLayout = (LinearLayout) view.findViewById(R.id.footer_comment_time_layout);
		headerImage = (SimpleDraweeView) view.findViewById(R.id.ll_header_img);
		replyList = new LinkedList<NewReply>();

		// Removed in onDestroyView. Without the removal, each new view would add another listener.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

		emojiToggle.setOnClickListener(v -> onEmojiToggle(v));

		bindLastPhoto();
		loadPhotoDetail();
		return view;
	}

	/**
	 * Toggles between the two input modes. If the keyboard is open, or neither is open, it
	 * switches to emoji (status 1). If emoji is open, it switches to the keyboard (status 2).
	 */
	private void onEmojiToggle(View v) {
		if (keyboardShown == 1) {
			changeStatus(1);
		} else if (emojiShown == 1) {
			changeStatus(2);
		} else {
			changeStatus(1);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// removeOnGlobalLayoutListener only exists from API 16 on. Older platforms need the
		// deprecated removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT < 16) {
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		} else {
			rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		}
		// Drops the reply rows so that a recreated view starts with an empty container.
		commentContainer.removeAllViews();
	}

	private void initFields() {
		isLiking = false;
		hasLastPhoto = false;
		replyReceiver = null;
		replyTarget = null;
		currentPost = null;
		fragmentManager = null;
		keyboardShown = 0;
		emojiShown = 0;
		// Both dp2px and getStatusBarHeight need context, so context must already be set when
		// onCreateView runs.
		emojiPanelHeight = Utils.dp2px(context, 220.0F);
		isScrollList = true;
		isSending = false;
		statusBarHeight = Utils.getStatusBarHeight(context);
	}

	/**
	 * Only acts when the host is a PhotoDetailActivity that has a last photo. It fills the city,
	 * avatar, name and follow layout before the network request returns, and sets hasLastPhoto.
	 */
	private void bindLastPhoto() {
		if (mActivity instanceof PhotoDetailActivity) {
			NewPost lastPost = ((PhotoDetailActivity) mActivity).getLastPhoto();
			if (lastPost != null) {
				hasLastPhoto = true;

				postListUtil.setCity(postHolder, lastPost);

				postListUtil.setUserAvatar(postHolder.personImage, postHolder, lastPost);
				postListUtil.setUserName(lastPost, postHolder);

				postListUtil.setFollowLayout(postHolder, lastPost, 9);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 8 is handled. The returned intent is passed to
		// sharePostToFriend.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 8) {
				postListUtil.sharePostToFriend(data);
			}
		}
	}

	/**
	 * These are 0/1 flags for the current input mode. changeStatus and the show/hide helpers
	 * update them.
	 */
	private int keyboardShown;
	private int emojiShown;

	/**
	 * Returns true when the touch was used to change the input mode. A null field or event is
	 * logged and returns false.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		if (inputEdit == null) {
			reportLogToUmeng("PhotoDetailFragment : edittext = null");
			return false;
		}
		if (e == null) {
			reportLogToUmeng("PhotoDetailFragment : event = null");
			return false;
		}
		boolean consumed = false;
		if (Utils.isInView(inputEdit, e.getRawX(), e.getRawY())) {
			// A tap on the input field while the keyboard alone is showing is passed through.
			// Otherwise the keyboard is opened, the next keyboard scroll is suppressed, and the
			// touch is consumed.
			if (emojiShown == 0 && keyboardShown == 1) {
				// keyboard is already open, leave the touch to the edit text
			} else {
				isScrollList = false;
				changeStatus(2);
				consumed = true;
			}
		} else if (Utils.isInView(scrollView, e.getRawX(), e.getRawY())) {
			// A tap on the content always closes the input modes. It counts as consumed only if
			// the keyboard or panel was actually open.
			if (emojiShown == 1 || keyboardShown == 1) {
				changeStatus(0);
				consumed = true;
			} else {
				changeStatus(0);
			}
		}
		return consumed;
	}

	/**
	 * Returns true only when back closed the emoji panel. An open keyboard is not handled here, so
	 * false lets the caller continue.
	 */
	public boolean onBack() {
		if (emojiShown == 1) {
			changeStatus(0);
			return true;
		}
		return false;
	}

	/**
	 * Status 0 hides everything, 1 selects emoji and 2 (KEYBOARD) selects the keyboard. The toggle
	 * icon is updated to match the new mode.
	 */
	public void changeStatus(int status) {
		if (status == 0) {// hide all
			// Only one of the two is hidden, and the keyboard is checked first. The hint and reply
			// target are reset either way, so the next reply is not directed at anyone.
			if (keyboardShown == 1) {
				hideKeyboard();
			} else if (emojiShown == 1) {
				hideEmojiPanel();
			}
			inputEdit.setHint(R.string.pet_input_reply_hint);
			replyReceiver = null;
			replyTarget = null;
			emojiToggle.setImageResource(R.drawable.pet_selector_emoji_btn);
		} else if (status == 1) {// emoji is focused
			emojiShown = 1;
			// With no keyboard open, the panel shows at once. Otherwise the keyboard is hidden
			// first and a delayed task runs 200 ms later, after the keyboard has started to close.
			if (keyboardShown == 0) {
				showEmojiPanel();
			} else {
				hideKeyboard();
				new Handler().postDelayed(new ShowKeyboardDelayTask(this), 200L);
			}
			emojiToggle.setImageResource(R.drawable.pet_btn_keyboard);
		} else if (status == KEYBOARD) {// keyboard is focused
			// With no panel open, the keyboard shows directly. Otherwise the panel is hidden and a
			// delayed task is posted for 200 ms later.
			if (emojiShown == 0) {
				showKeyboard();
			} else {
				hideEmojiPanel();
				new Handler().postDelayed(new HideKeyboardDelayTask(this), 200L);
			}
			emojiToggle.setImageResource(R.drawable.pet_selector_emoji_btn);
		}
	}

	public SimpleDraweeView getShareImage() {
		return postHolder.oriImageHolder.petImage;
	}

	private boolean isNotEmpty(String string) {
		return !TextUtils.isEmpty(string);
	}

	private void loadPhotoDetail() {
		NewUser user = getMyInfo();
		RequestParams params = new RequestParams();
		params.add("post_id", photoId);
		// The PhotoInfoCallback receives the user taken from getMyInfo at request time.
		WelvonixHttpClient.get(mActivity, "newpost", params, new PhotoInfoCallback(this, user));
	}

	/**
	 * Empty text does nothing, and so does any call while isSending is true.
	 */
	private void sendReply(NewPost post) {
		String content = inputEdit.getText().toString();
		if (isNotEmpty(content)) {
			if (!isSending) {
				isSending = true;
				// The receiver is copied before changeStatus(0) clears replyReceiver. Without the
				// copy, a reply to a specific user would be sent without its receiver.
				final String receiver = replyReceiver;
				inputEdit.setText("");
				changeStatus(0);
				hideKeyboard();
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("post_id", post.post_id);
					jObject.put("content", content);
					jObject.put("reply_type", "photo");
					// The "receiver" key is left out for a plain reply to the post.
					if (receiver != null) {
						jObject.put("receiver", receiver);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				WelvonixHttpClient.post(mActivity, "reply", jObject.toString(), new SendReplyCallback(this, post));
			}
		}
	}

	private void loadReplies() {
		RequestParams params = new RequestParams();
		params.add("post_id", photoId);
		WelvonixHttpClient.get(mActivity, "reply", params, new ReplyListCallback(this));
	}

	private void updateDividerVisibility(List<NewReply> replies) {
		// The post's bottom divider is hidden when there are replies. Otherwise the post would
		// have no separator below it.
		if (Utils.isCollectionNotNull(replies)) {
			postHolder.view_bottom_divider.setVisibility(View.GONE);
		} else {
			postHolder.view_bottom_divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one reply row. currentPost must already be set, because both the comment text and the
	 * owner check read it. showDivider controls the row's divider line.
	 */
	private View createReplyView(final NewReply reply, boolean showDivider) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View replyView = inflater.inflate(R.layout.item_comment, commentContainer, false);
		EmojiconTextView textView = (EmojiconTextView) replyView.findViewById(R.id.item_contect_textview);
		SimpleDraweeView avatarImageView = (SimpleDraweeView) replyView.findViewById(R.id.item_avatar_imageview);
		EmojiconTextView nameView = (EmojiconTextView) replyView.findViewById(R.id.item_text_tv_name);
		TextView timeView = (TextView) replyView.findViewById(R.id.item_text_tv_time);
		ImageView replyDeleteButton = (ImageView) replyView.findViewById(R.id.item_delete_textview);
		ImageView replyLikeIcon = (ImageView) replyView.findViewById(R.id.item_like_imageview);
		TextView replyLikeCountView = (TextView) replyView.findViewById(R.id.item_like_textview);
		ImageView replyMenuButton = (ImageView) replyView.findViewById(R.id.item_menu_icon);
		View replyDivider = replyView.findViewById(R.id.item_divider);
		// The "/CenterSquare60x60" suffix is appended to from_pic to form the image URI.
		avatarImageView.setImageURI(Uri.parse(reply.from_pic + "/CenterSquare60x60"));
		avatarImageView.setOnClickListener(v -> openUserProfile(reply, v));

		nameView.setText(reply.from_name);
		nameView.setOnClickListener(v -> openUserProfileByName(reply, v));

		Utils.setCommentText(mActivity, textView, currentPost, reply, true);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// create_time is scaled by 1000 and then truncated to a long. For example, 1500000000.25
		// becomes 1500000000250.
		timeView.setText(Utils.timestampToNewPostTime2((long)(reply.create_time*1000.0)));
		if (reply.reply_like_status == 0) {
			replyLikeIcon.setImageResource(R.drawable.pet_btn_list_likeicon_gray);
			replyLikeCountView.setTextColor(getResources().getColor(R.color.UIColorLightGrayA3));
		} else {
			replyLikeIcon.setImageResource(R.drawable.pet_btn_list_likeicon_red);
			replyLikeCountView.setTextColor(getResources().getColor(R.color.UIColorRedV2));
		}
		replyLikeCountView.setText(String.valueOf(reply.like_count));
		// Delete and menu buttons appear only when the signed-in user owns the post. Only the
		// delete button gets a click listener here.
		if (currentPost.user.uid.equals(getMyInfo().uid)) {
			replyDeleteButton.setVisibility(View.VISIBLE);
			replyMenuButton.setVisibility(View.VISIBLE);
			replyDeleteButton.setOnClickListener(new ReplyDeleteClickListener(this, reply));
		} else {
			replyDeleteButton.setVisibility(View.GONE);
			replyMenuButton.setVisibility(View.GONE);
		}

		View.OnClickListener listener = new ReplyItemClickListener(this, reply);
		textView.setOnClickListener(listener);
		replyView.setOnClickListener(listener);
		// Like handlers are attached only to rows that are not yet liked. Already-liked rows have
		// nothing to click.
		if (reply.reply_like_status == 0) {
			replyLikeIcon.setOnClickListener(v -> onLikeIconClick(reply, replyLikeIcon, replyLikeCountView, v));
			replyLikeCountView.setOnClickListener(v -> onLikeCountClick(reply, replyLikeIcon, replyLikeCountView, v));
		}

		if (showDivider) {
			replyDivider.setVisibility(View.VISIBLE);
		} else {
			replyDivider.setVisibility(View.GONE);
		}

		return replyView;
	}

	private void openUserProfile(NewReply reply, View view) {
		ActivityUtils.startUserProfileActivity(mActivity, reply.from_uid);
	}

	private void openUserProfileByName(NewReply reply, View view) {
		ActivityUtils.startUserProfileActivity(mActivity, reply.from_uid);
	}

	private void onLikeIconClick(NewReply reply, ImageView likeIcon, TextView likeCount, View item) {
		likeReply(reply, likeIcon, likeCount);
	}

	private void onLikeCountClick(NewReply reply, ImageView likeIcon, TextView likeCount, View item) {
		likeReply(reply, likeIcon, likeCount);
	}

	private View.OnClickListener popupListener = new PopupMenuClickListener(this);

	private void showPopupMenu() {
		LinkedList<String> popupItems = new LinkedList<String>();
		popupItems.add(getResources().getString(R.string.pet_popup_item_copy));
		popupItems.add(mActivity.getResources().getString(R.string.pet_popup_item_delete));
		actionPopup = new WelvonixPopupWindow(mActivity, popupItems, popupListener);
		actionPopup.showPopupWindow();
	}

	/**
	 * Updates the UI optimistically before the request. It marks the reply liked, increments
	 * like_count (for example 4 to 5), turns the icon and count red, and then posts the reply_id.
	 * isLiking drops further taps until it is reset.
	 */
	private void likeReply(final NewReply reply, ImageView likeIcon, TextView likeCount) {
		if (!isLiking) {
			isLiking = true;
			reply.reply_like_status = 1;
			reply.like_count++;
			likeIcon.setImageResource(R.drawable.pet_btn_list_likeicon_red);
			likeCount.setTextColor(getResources().getColor(R.color.UIColorRedV2));
			likeCount.setText(String.valueOf(reply.like_count));
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("reply_id", reply.reply_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WelvonixHttpClient.post(mActivity, "replylike", jObject.toString(), new ReplyLikeCallback(this, likeIcon, likeCount, reply));
		}

	}

	private void deleteReply(NewReply reply) {
		// The dialog is shown before the delete request is sent.
		showMyDialog(true);
		RequestParams params = new RequestParams();
		params.add("reply_id", reply.reply_id);
		WelvonixHttpClient.delete(mActivity, "reply", params, new ReplyDeleteCallback(this, reply));
	}

	/**
	 * Saves the scroll position and focuses the input. If a reply target is set, it is shown in
	 * the hint. The open flag is only set 200 ms later in onKeyboardShown.
	 */
	private void showKeyboard() {
		savedScrollY = scrollView.getScrollY();
		inputEdit.requestFocus();
		if (replyTarget != null) {
			inputEdit.setHint("回复 " + replyTarget);
		}
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		new Handler().postDelayed(() -> onKeyboardShown(), 200);
	}

	private void onKeyboardShown() {
		keyboardShown = 1;
		if (isScrollList) {
			scrollView.scrollBy(0, scrollOffset);
		}
		isScrollList = true;
	}

	/**
	 * The flag is cleared at once. The scroll position is restored after 200 ms, once the keyboard
	 * has had time to close.
	 */
	private void hideKeyboard() {
		keyboardShown = 0;
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		new Handler().postDelayed(() -> restoreScroll(), 200);

	}

	private void restoreScroll() {
		scrollView.scrollTo(0, savedScrollY);
	}

	/**
	 * The fragment is hidden only if showEmojiPanel has already created it. The container is hidden after
	 * the 200 ms slide-out animation instead of at once, so the animation is not cut off.
	 */
	private void hideEmojiPanel() {
		emojiShown = 0;
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		if (emojiFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
			transaction.hide(emojiFragment);
			transaction.commit();
		}
		new Handler().postDelayed(() -> onEmojiPanelHidden(), 200);
	}

	private void onEmojiPanelHidden() {
		emojiContainer.setVisibility(View.GONE);
		scrollView.scrollTo(0, savedScrollY);
	}

	private void showEmojiPanel() {
		// The scroll position is saved before the panel takes space, so hideEmojiPanel can return
		// to it.
		savedScrollY = scrollView.getScrollY();
		emojiShown = 1;
		emojiContainer.setVisibility(View.VISIBLE);
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		// The emoji fragment is created and added only on first use. Later calls show the same
		// instance with the same slide animation.
		if (emojiFragment == null) {
			emojiFragment = new WelvonixEmojiFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
			transaction.add(R.id.emojicons, emojiFragment);
			transaction.commit();
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
			transaction.show(emojiFragment);
			transaction.commit();
		}
		// After the 200 ms animation, the content scrolls up by the panel height so it is not
		// covered.
		new Handler().postDelayed(() -> scrollUpForPanel(), 200);
	}

	private void scrollUpForPanel() {
		scrollView.scrollBy(0, emojiPanelHeight);
	}

	/**
	 * Refreshes only the follow layout from the host activity's last photo. It does nothing if
	 * there is no such photo or the host is a different activity.
	 */
	public void updateFollowLayout() {
		if (mActivity instanceof PhotoDetailActivity) {
			NewPost lastPost = ((PhotoDetailActivity) mActivity).getLastPhoto();
			if (lastPost != null) {
				postListUtil.setFollowLayout(postHolder, lastPost, 9);
			}
		}
	}

	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEdit);
	}

	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEdit, emojicon);
	}

}
