/*
 * Shows one photo post with its reply list and a bottom comment bar whose input switches between
 * the soft keyboard and an emoji panel. onCreateView reads the arguments, fills the header from
 * the host activity's cached preview, then requests the post over HTTP; handler and listener
 * objects are constructed with this fragment, and the static methods at the end expose its private
 * fields and methods to code outside the class. Input state lives in commentState (keyboard) and
 * emojiState (emoji panel), and changeStatus is the switch over both. Each show or hide step posts
 * a runnable delayed by 200 ms, and savedScrollY is captured before a panel opens and scrolled
 * back to after it closes.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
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
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixEmojiFragment;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PhotoDetailFragmentClickListener;
import unnamed.PhotoReplyClickListener;
import unnamed.PhotoReplyAltClickListener;
import unnamed.PhotoReplyLikeClickListener;
import unnamed.PhotoReplyLikeAltClickListener;
import unnamed.PhotoDetailRunnableFirst;
import unnamed.PhotoDetailRunnableSecond;
import unnamed.PhotoDetailRunnableThird;
import unnamed.PhotoDetailRunnableFourth;
import unnamed.PhotoDetailLayoutListener;
import unnamed.PhotoLikeRequestHandler;
import unnamed.PhotoCommentDeleteHandler;
import unnamed.PhotoDetailRunnableFifth;
import unnamed.PhotoDetailRunnableSixth;
import unnamed.PhotoInfoHandler;
import unnamed.PhotoReplyPostHandler;
import unnamed.PhotoCommentListHandler;
import unnamed.ReplyClickListener2;
import unnamed.ReplyOwnerClickListener;
import unnamed.PopupMenuClickListener2;

/**
 * mActivity, context, getMyInfo and showMyDialog are not declared in this class and are reached
 * through the BaseFragment superclass.
 */
public class PhotoDetailFragment extends BaseFragment{

    /**
     * Status code for changeStatus that opens the keyboard; 0 closes any open panel and 1 opens
     * the emoji panel, and both are passed as bare literals.
     */
    public static final int KEYBOARD = 2;

    private String photoId;

    private EditText editText;
    private Button sendButton;
    private ImageView emojiButton;
    private LinearLayout commentLayout;
    private LinearLayout mainLayout;
    private ScrollView scrollView;
    private FrameLayout emojiBackground;
    private LinearLayout footerLayout;//footer
    private SimpleDraweeView bannerImage;

    private List<NewReply> replies;

    /**
     * Blocks a second sendReply while one is in flight; sendReply sets it to true, and only
     * setReplySending sets it back.
     */
    private boolean isPosting;
    /**
     * True once the header was filled from the activity's cached preview; read back through
     * isUserAvatarSet.
     */
    private boolean isLastPhotoSet;

    /**
     * Uid of the reply author being answered, paired with replyName below; both null means a
     * top-level comment, and changeStatus(0) clears both.
     */
    private String replyReceiver;
    private String replyName;
    private NewReply selectedReply;

    private NewPost post;

    private int photoDetailType;

    private WelvonixEmojiFragment emojiFragment;
    private FragmentManager fragmentManager;
    /**
     * 1 while the keyboard counts as open. onKeyboardShown sets it after the delay, and
     * hideKeyboard clears it at once.
     */
    private int commentState;
    /**
     * 1 while the emoji panel is open or being opened, 0 otherwise.
     */
    private int emojiState;

    /**
     * Extra scroll applied when the keyboard appears; written only through setHeightInit.
     */
    private int scrollDistance;
    private int emojiPanelHeight;
    /**
     * Scroll position saved by showKeyboard and showEmojiPanel, and restored by restoreScroll and
     * onEmojiHidden.
     */
    private int savedScrollY;

    private int statusBarHeight;
    /**
     * When false, the next onKeyboardShown skips its scroll and then sets this back to true, so
     * one false skips exactly one keyboard opening.
     */
    public boolean isScrollList;
    private boolean isLiking;
    private boolean showSoftware;
    private boolean needMoveToBottom;
    /**
     * Read and written only through getScrollToHeight and setScrollToHeight.
     */
    private int pendingScrollY;

    private NewPostListUtil postListUtil;

    private NewPostHolder postHolder;
    private WelvonixPopupWindow popupWindow;

    /**
     * Added to mainLayout in onCreateView and removed in onDestroyView; removal needs this same
     * instance, so the field must not be reassigned.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PhotoDetailLayoutListener(this);

    private View.OnClickListener popupClickListener = new PopupMenuClickListener2(this);

    /**
     * The four options go into the arguments bundle, and onCreateView reads them back under the
     * same key strings, so the keys must match in both places.
     */
    public static PhotoDetailFragment newInstance(int detailType, String photoId, boolean isShowSoftware, boolean needMoveToBottom)
    {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putInt("photo_detail_type", detailType);
        args.putString("photoId", photoId);
        args.putBoolean("isShowSoftware",isShowSoftware);
        args.putBoolean("needMoveToBottom",needMoveToBottom);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View photoDetailsView
                = inflater.inflate(R.layout.fragment_photo_detail, container, false);

        // Resets the per-view flags first, because onCreateView can run again on the same instance
        // after onDestroyView.
        initFields();

        // postListUtil and postHolder must exist before bindLastPhoto and the post request use
        // them.
        postListUtil = new NewPostListUtil(this, true);
        postHolder = new NewPostHolder(photoDetailsView);
        postListUtil.initNewPostHolder(postHolder);

        photoDetailType = getArguments().getInt("photo_detail_type");
        photoId = getArguments().getString("photoId");
        showSoftware = getArguments().getBoolean("isShowSoftware");
        needMoveToBottom = getArguments().getBoolean("needMoveToBottom");

        mActivity.hideActionBarTriangle();

        commentLayout = (LinearLayout) photoDetailsView.findViewById(R.id.linearLayout_comment);
        editText = (EditText) photoDetailsView.findViewById(R.id.edittext);
        mainLayout = (LinearLayout) photoDetailsView.findViewById(R.id.layout_main);
        sendButton = (Button) photoDetailsView.findViewById(R.id.send);
        emojiButton = (ImageView) photoDetailsView.findViewById(R.id.image_emoji);
        scrollView = (ScrollView) photoDetailsView.findViewById(R.id.scrollview);
        emojiBackground = (FrameLayout) photoDetailsView.findViewById(R.id.emoji_background);
        footerLayout = (LinearLayout) photoDetailsView.findViewById(R.id.footer_layout);//footer
        bannerImage = (SimpleDraweeView) photoDetailsView.findViewById(R.id.image_article_detail_banner);

        replies = new LinkedList<NewReply>();

        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        emojiButton.setOnClickListener(PhotoDetailFragmentClickListener.create(this));

        // The header is filled from the cached preview right away, and only then is the request
        // for the full post started.
        bindLastPhoto();
        loadPost();

        return photoDetailsView;

    }

    // emoji button: switch between the emoji panel and the keyboard
    private void onEmojiButtonClick(View view)
    {
        // With the keyboard open, or with neither panel open, the result is the emoji panel; with
        // only the emoji panel open, it is the keyboard. changeStatus(1) hides the keyboard itself
        // before showing the panel.
        if (commentState == 1)
        {
            changeStatus(1);
        } else if (emojiState == 1)
        {
            changeStatus(KEYBOARD);
        } else
        {
            changeStatus(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older devices need
        // the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        commentLayout.removeAllViews();
    }

    private void initFields()
    {
        isPosting = false;
        isLastPhotoSet = false;
        replyReceiver = null;
        replyName = null;
        post = null;
        fragmentManager = null;
        commentState = 0;
        emojiState = 0;
        // Height used by scrollDown: 220 dp converted to pixels for this screen.
        emojiPanelHeight = Utils.dp2px(context, 220.0f);
        isScrollList = true;
        isLiking = false;
        statusBarHeight = Utils.getStatusBarHeight(context);
    }

    private void bindLastPhoto()
    {
        // Only PhotoDetailActivity offers a cached preview; under any other host, or with no
        // preview, the header stays empty until the network result arrives.
        if (mActivity instanceof PhotoDetailActivity)
        {
            final PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) mActivity;
            final NewPost preview = photoDetailActivity.getLastPhoto();
            if (preview != null)
            {
                isLastPhotoSet = true;
                postListUtil.setCity(postHolder, preview);
                postListUtil.setUserAvatar(postHolder.personImage, postHolder, preview);
                postListUtil.setUserName(preview, postHolder);
                postListUtil.setFollowLayout(postHolder, preview, 9);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return carrying the FRIENDS request code is passed on; cancelled
        // results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.FRIENDS:
                    postListUtil.sharePostToFriend(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This is not a Fragment callback, so it runs only when some caller passes touches in. It
     * returns true when the touch was used to change the input panel.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        // A null view or event is reported through Utils instead of throwing, and either case
        // falls through to return false.
        if (editText==null)
        {
            Utils.reportErrorToBugly("PhotoDetailFragment : edittext = null");
        }else if (event==null)
        {
            Utils.reportErrorToBugly("PhotoDetailFragment : event = null");
        }else
        {
            if (Utils.isInView(editText, event.getRawX(), event.getRawY()))
            {
                // Touching the input while the emoji panel is up, or before the keyboard counts as
                // open, switches to the keyboard. isScrollList=false makes the following
                // onKeyboardShown skip its extra scroll.
                if (emojiState != 0 || commentState != 1)
                {
                    isScrollList = false;
                    changeStatus(KEYBOARD);
                    return true;
                }
            } else if (Utils.isInView(scrollView, event.getRawX(), event.getRawY()))
            {
                // Touching the content closes any panel. The touch is consumed only when a panel
                // was open, so a plain tap on the list still reaches it.
                if (emojiState != 1 && commentState != 1) {
                    changeStatus(0);
                    return false;
                }
                changeStatus(0);
                return true;
            }
        }
        return false;
    }

    /**
     * Back is consumed only to close the emoji panel; with just the keyboard up it returns false
     * and the caller handles it.
     */
    public boolean onBack()
    {
        if (emojiState == 1)
        {
            //close emoji panel
            changeStatus(0);
        } else
        {
            return false;
        }
        return true;
    }

    public void changeStatus(int status)
    {
        // Closes whichever panel is open and resets the bar to a top-level comment: the hint, the
        // reply target and the smile icon.
        if (status==0)
        {
            if (commentState==1)
            {
                hideKeyboard();
            } else if (emojiState==1)
            {
                hideEmojiPanel();
            }
            editText.setHint(R.string.add_comment);
            replyReceiver = null;
            replyName = null;
            emojiButton.setImageResource(R.drawable.smile);
        } else if (status==1)
        {
            // emojiState becomes 1 at once, even when the panel appears only after the delay, so
            // onEmojiButtonClick, onTouchEvent and onBack already see the emoji state during that
            // delay.
            emojiState = 1;
            if (commentState == 0)
            {
                showEmojiPanel();
            } else
            {
                // With the keyboard up, it is hidden first and a runnable is posted 200 ms later
                // instead of showing the panel straight away.
                hideKeyboard();
                new Handler().postDelayed(new PhotoDetailRunnableFifth(this), 200);
            }
            emojiButton.setImageResource(R.drawable.keyboard);
        } else if (status == KEYBOARD)
        {
            // The keyboard opens directly only when no emoji panel is up; otherwise the panel is
            // hidden first and a runnable is posted 200 ms later.
            if (emojiState == 0) {
                showKeyboard();
            } else
            {
                hideEmojiPanel();
                new Handler().postDelayed(new PhotoDetailRunnableSixth(this), 200);
            }
            emojiButton.setImageResource(R.drawable.smile);
        }
    }

    public SimpleDraweeView getShareImage()
    {
        // Returns the image view of the post's original image from the holder.
        return postHolder.oriImageHolder.petImage;
    }

    private boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private void loadPost() {

        // The current user is fetched before the request and handed to the response handler along
        // with this fragment.
        final NewUser myInfo = getMyInfo();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", photoId);
        WelvonixHttpClient.get(mActivity, "newpost", params, new PhotoInfoHandler(this, myInfo));
    }


    private void sendReply(NewPost post) {
        String content = editText.getText().toString();

        // Empty text, or a request already in flight, is ignored. isPosting stays true until
        // something calls setReplySending.
        if (isNotEmpty(content) && !isPosting)
        {
            isPosting = true;

            // The receiver must be read before changeStatus(0), which nulls replyReceiver. For
            // example, when answering a reply, reading it after that call would post a top-level
            // comment instead.
            String receiver = replyReceiver;
            // The input is cleared before the request is sent, so the typed text is not kept if
            // the request fails.
            editText.setText("");
            changeStatus(0);
            hideKeyboard();

            JSONObject jsonObject = new JSONObject();

            // A JSON failure is only logged, and the request is still sent with whatever fields
            // were already put.
            try {
                jsonObject.put("post_id", post.post_id);
                jsonObject.put("content", content);
                jsonObject.put("reply_type", "photo");

                // Leaving receiver out makes the reply a comment on the photo itself.
                if (receiver != null) {
                    jsonObject.put("receiver", receiver);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // The handler is given the post the reply belongs to.
            WelvonixHttpClient.post(mActivity, "reply", jsonObject.toString(), new PhotoReplyPostHandler(this, post));
        }
    }

    private void loadReplies()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", photoId);
        // The reply list for photoId is fetched separately from the post and handled by
        // PhotoCommentListHandler.
        WelvonixHttpClient.get(mActivity, "reply", params, new PhotoCommentListHandler(this));
    }

    private void updateDivider(List<NewReply> replies){

        // divider 仅当没有回复时才显示
        if (Utils.isCollectionNotNull(replies))
        {
           postHolder.view_bottom_divider.setVisibility(View.GONE);
        } else
        {
            postHolder.view_bottom_divider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates one reply row without attaching it (attachToRoot is false), so the caller decides
     * where to add it; last controls the top divider.
     */
    private View createCommentView(final NewReply reply, boolean last) {

        View layout = mActivity.getLayoutInflater().inflate(R.layout.list_comment, commentLayout, false);
        EmojiconTextView commentText = (EmojiconTextView) layout.findViewById(R.id.text_comment);
        SimpleDraweeView avatarView = (SimpleDraweeView) layout.findViewById(R.id.text_comment_avatar);
        EmojiconTextView nameText = (EmojiconTextView) layout.findViewById(R.id.text_comment_name);
        TextView timeText = (TextView) layout.findViewById(R.id.text_time);
        ImageView imageView_delete = (ImageView) layout.findViewById(R.id.image_delete);
        ImageView likeImageView = (ImageView) layout.findViewById(R.id.image_like);
        TextView textView = (TextView) layout.findViewById(R.id.text_like);
        ImageView imageView_divider = (ImageView) layout.findViewById(R.id.image_divider);
        View view_top_divider = layout.findViewById(R.id.view_top_divider);

        // from_pic is used as a base URL with a fixed size suffix appended.
        avatarView.setImageURI(Uri.parse(reply.from_pic + "/CenterSquare60x60"));
        avatarView.setOnClickListener(PhotoReplyClickListener.create(this, reply));
        nameText.setText(reply.from_name);
        nameText.setOnClickListener(PhotoReplyAltClickListener.create(this,reply));

        // Utils formats the comment text with both the post and the reply.
        Utils.setCommentText(mActivity, commentText, post, reply, true);

        // make the links in the comment clickable
        commentText.setMovementMethod(LinkMovementMethod.getInstance());

        // create_time is in seconds and may be fractional; for example, 1.5 becomes 1500 ms before
        // formatting.
        timeText.setText(Utils.timestampToNewPostTime2((long) (reply.create_time * 1000.0)));

        // reply_like_status 0 means not liked; any other value draws the active icon and colour.
        if(reply.reply_like_status == 0)
        {
            likeImageView.setImageResource(R.drawable.like_normal);
            textView.setTextColor(getResources().getColor(R.color.welvonix_text_light));
        }else
        {
            likeImageView.setImageResource(R.drawable.like_active);
            textView.setTextColor(getResources().getColor(R.color.welvonix_comment_like));
        }
        textView.setText(String.valueOf(reply.like_count));

        // 下面这个判断是为了在评论上显示删除选项
        if (post.user.uid.equals(getMyInfo().uid))
        {
            imageView_delete.setVisibility(View.VISIBLE);
            imageView_divider.setVisibility(View.VISIBLE);
            // The delete icon gets its listener only in this branch, when the current user's uid
            // matches the post author's.
            imageView_delete.setOnClickListener(new ReplyClickListener2(this, reply));
        } else
        {
            imageView_delete.setVisibility(View.GONE);
            imageView_divider.setVisibility(View.GONE);
        }

        // A tap on the text or anywhere on the row goes to the same listener.
        ReplyOwnerClickListener onReplyClickListener = new ReplyOwnerClickListener(this,reply);
        commentText.setOnClickListener(onReplyClickListener);
        layout.setOnClickListener(onReplyClickListener);

        // Like listeners are attached only to replies not yet liked, so a row drawn as liked has
        // no like action.
        if(reply.reply_like_status == 0) {
            likeImageView.setOnClickListener(PhotoReplyLikeClickListener.create(this, reply, likeImageView, textView));
            textView.setOnClickListener(PhotoReplyLikeAltClickListener.create(this, reply, likeImageView, textView));
        }

        // Only a row built with last true shows its top divider.
        if (last)
        {
            view_top_divider.setVisibility(View.VISIBLE);
        } else
        {
            view_top_divider.setVisibility(View.GONE);
        }

        return layout;
    }

    /**
     * Both profile methods open the profile of the reply's author; the view argument is unused.
     */
    private void openUserProfile2(NewReply reply,View view) {
        ActivityUtils.startUserProfileActivity(mActivity,reply.from_uid);
    }

    private void openUserProfile(NewReply reply,View view)
    {
        ActivityUtils.startUserProfileActivity(mActivity, reply.from_uid);
    }

    /**
     * Both like methods ignore the view argument and run the same likeReply.
     */
    private void toggleLike2(NewReply reply, ImageView imageView, TextView textView, View view)
    {
        likeReply(reply, imageView, textView);
    }

    private void toggleLike(NewReply reply,ImageView imageView,TextView textView,View view)
    {
        likeReply(reply,imageView,textView);
    }

    // 显示popup menu
    private void showPopupMenu()
    {
        // The popup lists delete, then cancel; popupClickListener receives the clicks, and the
        // window is kept so getPopupWindow can reach it.
        LinkedList<String> list = new LinkedList<String>();
        list.add(getResources().getString(R.string.delete));
        list.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, list,popupClickListener);
        popupWindow.showPopupWindow();
    }

    private void likeReply(final NewReply reply,final ImageView imageView,final TextView textView)
    {
        // isLiking stays true until setLikeRequesting clears it, so taps on any row are dropped
        // while a like request is pending.
        if (isLiking)
        {
            return;
        }
        isLiking = true;
        // The model and row are updated before the server answers; for example, like_count 4 shows
        // 5 at once. The handler receives the views and reply along with this fragment.
        reply.reply_like_status = 1;
        reply.like_count++;
        imageView.setImageResource(R.drawable.like_active);
        textView.setTextColor(getResources().getColor(R.color.welvonix_comment_like));
        textView.setText(String.valueOf(reply.like_count));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reply_id",reply.reply_id);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        WelvonixHttpClient.post(mActivity,"replylike",jsonObject.toString(),new PhotoLikeRequestHandler(this, imageView, textView, reply));
    }


    private void deleteReply(final NewReply reply)
    {
        // showMyDialog(true) is called before the delete request, and the handler is given the
        // reply object being removed.
        showMyDialog(true);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("reply_id", reply.reply_id);

        WelvonixHttpClient.delete(mActivity, "reply", params, new PhotoCommentDeleteHandler(this, reply));
    }

    private void showKeyboard()
    {
        // Saved so restoreScroll can return here after the keyboard closes.
        savedScrollY = scrollView.getScrollY();
        editText.requestFocus();
        // When answering a specific reply, the hint names its author; otherwise the hint set by
        // changeStatus(0) stays.
        if (replyName != null)
        {
            editText.setHint("回复 " + replyName);
        }
        InputMethodManager manager = ((InputMethodManager) mActivity
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        // commentState becomes 1 only in onKeyboardShown, not here, so until then the keyboard
        // does not count as open.
        new Handler().postDelayed(PhotoDetailRunnableFirst.create(this), 200);
    }

    private void onKeyboardShown()
    {
        // Scrolls by scrollDistance unless onTouchEvent asked to skip it, then re-arms the scroll
        // for the next opening.
        commentState = 1;
        if (isScrollList)
        {
            scrollView.scrollBy(0, scrollDistance);
        }
        isScrollList = true;
    }

    private void hideKeyboard()
    {
        // commentState drops to 0 at once, while a runnable is posted 200 ms later; restoreScroll
        // then scrolls back to savedScrollY.
        commentState = 0;
        ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        new Handler().postDelayed(PhotoDetailRunnableSecond.create(this), 200);
    }

    private void restoreScroll() {
        scrollView.scrollTo(0, savedScrollY);
    }

    private void hideEmojiPanel()
    {
        emojiState = 0;
        // The child fragment manager is fetched on first use and then kept in the field.
        if (fragmentManager == null)
        {
            fragmentManager = getChildFragmentManager();
        }

        // emojiFragment exists only once showEmojiPanel has run; before that there is nothing to hide.
        if (emojiFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_in,R.anim.push_out);
            fragmentTransaction.hide(emojiFragment);
            fragmentTransaction.commit();
        }

        // The background is hidden and the scroll restored in onEmojiHidden, not here.
        new Handler().postDelayed(PhotoDetailRunnableThird.create(this), 200);
    }

    private void onEmojiHidden()
    {
        emojiBackground.setVisibility(View.GONE);
        scrollView.scrollTo(0, savedScrollY);
    }

    private void showEmojiPanel()
    {
        // Saved before the panel takes space, so onEmojiHidden can scroll back here.
        savedScrollY = scrollView.getScrollY();
        emojiState = 1;
        emojiBackground.setVisibility(View.VISIBLE);
        if (fragmentManager == null)
        {
            fragmentManager = getChildFragmentManager();
        }
        // The emoji fragment is added into emoji_background on first use and is afterwards only
        // shown or hidden, so it is created once per fragment instance.
        if (emojiFragment == null)
        {
            emojiFragment = new WelvonixEmojiFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_in,R.anim.push_out);
            fragmentTransaction.add(R.id.emoji_background, emojiFragment);
            fragmentTransaction.commit();

        } else
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_in,R.anim.push_out);
            fragmentTransaction.show(emojiFragment);
            fragmentTransaction.commit();
        }

        new Handler().postDelayed(PhotoDetailRunnableFourth.create(this), 200);
    }

    private void scrollDown()
    {
        // Shifts the content by emojiPanelHeight, the 220 dp set in initFields.
        scrollView.scrollBy(0, emojiPanelHeight);
    }

    // 更新follow layout
    public void updateFollowLayout()
    {
        if (mActivity instanceof PhotoDetailActivity)
        {
            final PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) mActivity;
            final NewPost preview = photoDetailActivity.getLastPhoto();
            if (preview != null)
            {
                // Reapplies only the follow layout from the activity's cached preview; nothing
                // happens under another host or with no preview.
                postListUtil.setFollowLayout(postHolder,preview,9);
            }
        }
    }

    public void onEmojiconBackspaceClicked(View v)
    {
        // Emoji keyboard callbacks edit the comment input directly.
        EmojiconsFragment.backspace(editText);
    }

    public void onEmojiconClicked(Emojicon emoji)
    {
        EmojiconsFragment.input(editText, emoji);
    }

    /**
     * The static methods from here on expose private members to outside code, and several names
     * differ from the field they touch. Setters return the value they assign.
     */
    public static View createReplyView(PhotoDetailFragment fragment, NewReply reply, boolean last) {
        return fragment.createCommentView(reply, last);
    }

    public static void deleteReply(PhotoDetailFragment fragment, NewReply reply) {
        fragment.deleteReply(reply);
    }

    public static SimpleDraweeView getBannerImage(PhotoDetailFragment fragment) {
        return fragment.bannerImage;
    }

    public static EditText getBottomEdit(PhotoDetailFragment fragment) {
        return fragment.editText;
    }

    public static int getBottomEditHeight(PhotoDetailFragment fragment) {
        // Returns 0 until the footer has been laid out.
        return fragment.footerLayout.getHeight();
    }

    public static LinearLayout getBottomEditLayout(PhotoDetailFragment fragment) {
        return fragment.footerLayout;
    }

    public static LinearLayout getContentView(PhotoDetailFragment fragment) {
        return fragment.mainLayout;
    }

    public static int getHeightInit(PhotoDetailFragment fragment) {
        // Returns scrollDistance, the keyboard scroll amount; getScrollDistance returns
        // savedScrollY instead.
        return fragment.scrollDistance;
    }

    public static int setHeightInit(PhotoDetailFragment fragment, int scrollDistance) {
        fragment.scrollDistance = scrollDistance;
        return scrollDistance;
    }

    public static int getIsReply(PhotoDetailFragment fragment) {
        // Returns emojiState, despite the name.
        return fragment.emojiState;
    }

    public static NewPostHolder getMeta(PhotoDetailFragment fragment) {
        return fragment.postHolder;
    }

    public static NewPost getPhoto(PhotoDetailFragment fragment) {
        return fragment.post;
    }

    public static NewPost setPhoto(PhotoDetailFragment fragment, NewPost post) {
        fragment.post = post;
        return post;
    }

    public static WelvonixPopupWindow getPopupWindow(PhotoDetailFragment fragment) {
        return fragment.popupWindow;
    }

    public static Button getPostActionView(PhotoDetailFragment fragment) {
        return fragment.sendButton;
    }

    public static NewPostListUtil getPostHelper(PhotoDetailFragment fragment) {
        return fragment.postListUtil;
    }

    public static LinearLayout getReplyContainer(PhotoDetailFragment fragment) {
        return fragment.commentLayout;
    }

    public static List<NewReply> getReplyList(PhotoDetailFragment fragment) {
        return fragment.replies;
    }

    public static List<NewReply> setReplyList(PhotoDetailFragment fragment, List<NewReply> replies) {
        fragment.replies = replies;
        return replies;
    }

    public static int getScrollDistance(PhotoDetailFragment fragment) {
        // Returns savedScrollY, not scrollDistance.
        return fragment.savedScrollY;
    }

    public static int getScrollToHeight(PhotoDetailFragment fragment) {
        return fragment.pendingScrollY;
    }

    public static int setScrollToHeight(PhotoDetailFragment fragment, int pendingScrollY) {
        fragment.pendingScrollY = pendingScrollY;
        return pendingScrollY;
    }

    public static ScrollView getScrollView(PhotoDetailFragment fragment) {
        return fragment.scrollView;
    }

    public static NewReply getSelectedReply(PhotoDetailFragment fragment) {
        return fragment.selectedReply;
    }

    public static NewReply setSelectedReply(PhotoDetailFragment fragment, NewReply selectedReply) {
        fragment.selectedReply = selectedReply;
        return selectedReply;
    }

    public static int getStatus(PhotoDetailFragment fragment) {
        // Returns commentState; setMakeRoom below writes the same field.
        return fragment.commentState;
    }

    public static int setMakeRoom(PhotoDetailFragment fragment, int commentState) {
        fragment.commentState = commentState;
        return commentState;
    }

    public static int getType(PhotoDetailFragment fragment) {
        return fragment.photoDetailType;
    }

    public static void handlePostAction(PhotoDetailFragment fragment, NewPost post) {
        // Sends whatever is in the comment input as a reply to the given post.
        fragment.sendReply(post);
    }

    public static boolean isShowSoftware(PhotoDetailFragment fragment) {
        return fragment.showSoftware;
    }

    public static boolean setReplyMode(PhotoDetailFragment fragment, boolean showSoftware) {
        fragment.showSoftware = showSoftware;
        return showSoftware;
    }

    public static boolean isUserAvatarSet(PhotoDetailFragment fragment) {
        return fragment.isLastPhotoSet;
    }

    public static boolean setUserAvatarSet(PhotoDetailFragment fragment, boolean isLastPhotoSet) {
        fragment.isLastPhotoSet = isLastPhotoSet;
        return isLastPhotoSet;
    }

    public static boolean shouldScrollToReplies(PhotoDetailFragment fragment) {
        return fragment.needMoveToBottom;
    }

    public static void onReplyClick(PhotoDetailFragment fragment, NewReply reply, View view) {
        fragment.openUserProfile(reply, view);
    }

    public static void onReplyAltClick(PhotoDetailFragment fragment, NewReply reply, View view) {
        fragment.openUserProfile2(reply, view);
    }

    public static void onReplyLikeClick(PhotoDetailFragment fragment, NewReply reply, ImageView imageView, TextView textView, View view) {
        fragment.toggleLike(reply, imageView, textView, view);
    }

    public static void onReplyLikeAltClick(PhotoDetailFragment fragment, NewReply reply, ImageView imageView, TextView textView, View view) {
        fragment.toggleLike2(reply, imageView, textView, view);
    }

    public static void onReplyListChanged(PhotoDetailFragment fragment, List<NewReply> replies) {
        fragment.updateDivider(replies);
    }

    public static void onSwitchClick(PhotoDetailFragment fragment, View view) {
        fragment.onEmojiButtonClick(view);
    }

    public static void requestReplies(PhotoDetailFragment fragment) {
        fragment.loadReplies();
    }

    /**
     * runFirstTask through runSixthTask map in order to onKeyboardShown, restoreScroll,
     * onEmojiHidden, scrollDown, showEmojiPanel and showKeyboard.
     */
    public static void runFirstTask(PhotoDetailFragment fragment) {
        fragment.onKeyboardShown();
    }

    public static void runSecondTask(PhotoDetailFragment fragment) {
        fragment.restoreScroll();
    }

    public static void runThirdTask(PhotoDetailFragment fragment) {
        fragment.onEmojiHidden();
    }

    public static void runFourthTask(PhotoDetailFragment fragment) {
        fragment.scrollDown();
    }

    public static void runFifthTask(PhotoDetailFragment fragment) {
        fragment.showEmojiPanel();
    }

    public static void runSixthTask(PhotoDetailFragment fragment) {
        fragment.showKeyboard();
    }

    public static boolean setLikeRequesting(PhotoDetailFragment fragment, boolean isLiking) {
        fragment.isLiking = isLiking;
        return isLiking;
    }

    /**
     * setReplyName and setReplyStrangerId both write replyName.
     */
    public static String setReplyName(PhotoDetailFragment fragment, String replyName) {
        fragment.replyName = replyName;
        return replyName;
    }

    public static String setReplyStrangerId(PhotoDetailFragment fragment, String replyName) {
        fragment.replyName = replyName;
        return replyName;
    }

    /**
     * setReplyReceiver and setReplyUid both write replyReceiver.
     */
    public static String setReplyReceiver(PhotoDetailFragment fragment, String replyReceiver) {
        fragment.replyReceiver = replyReceiver;
        return replyReceiver;
    }

    public static String setReplyUid(PhotoDetailFragment fragment, String replyReceiver) {
        fragment.replyReceiver = replyReceiver;
        return replyReceiver;
    }

    public static boolean setReplySending(PhotoDetailFragment fragment, boolean isPosting) {
        // This is the only way isPosting returns to false, so sending stays blocked until
        // something calls it.
        fragment.isPosting = isPosting;
        return isPosting;
    }

    public static void showPopupMenu(PhotoDetailFragment fragment) {
        fragment.showPopupMenu();
    }
}
