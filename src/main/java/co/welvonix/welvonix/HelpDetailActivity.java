/*
 * Shows one help post with its replies, and a reply bar that switches between the soft keyboard
 * and an emoji panel. onCreate reads the post JSON and id from the Intent and requests the post
 * from the server. bindPostHeader fills the header, wires the click and layout listeners, and
 * starts the reply-list request; the response handlers and listeners are separate classes that
 * receive this activity. The input area is tracked by keyboardState and emojiState, and
 * setInputMode moves it between collapsed, emoji and keyboard modes in answer to touches, the back
 * key and sending. Each show or hide posts a runnable that runs 200 ms later.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.WelvonixHttpResponse;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.NewReply;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReplyListResponseHandler;
import unnamed.ReplyDeleteClickListener;
import unnamed.ReplyTouchListener;
import unnamed.ReplyAvatarClickListener;
import unnamed.ReplyDeleteResponseHandler;
import unnamed.ShowInputRunnable;
import unnamed.HideInputRunnable;
import unnamed.ProcessLayoutClickListener;
import unnamed.HideEmojiRunnable;
import unnamed.ShowEmojiRunnable;
import unnamed.EmojiToggleClickListener;
import unnamed.ActionBarImageClickListener;
import unnamed.SendClickListener;
import unnamed.LocationClickListener;
import unnamed.AvatarClickListener;
import unnamed.KeyboardLayoutListener;
import unnamed.ProcessPopupItemListener;
import unnamed.PostResponseHandler;
import unnamed.EmojiPanelShowRunnable;
import unnamed.EmojiPanelHideRunnable;
import unnamed.ReplySendResponseHandler;

/**
 * Receives emoji picks and backspaces from EmojiconsFragment and applies them straight to
 * inputEditText.
 */
public class HelpDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
														OnEmojiconBackspaceClickedListener{
	
	/**
	 * Values shared by keyboardState, emojiState and setInputMode's mode argument; as a mode,
	 * KeyboardShow selects the emoji panel and KeyboardHide selects the keyboard.
	 */
	private static final int KeyboardNull = 0;
	private static final int KeyboardShow = 1;
	private static final int KeyboardHide = 2;

	/**
	 * Id sent as post_id by loadPost; when the JSON from the Intent parses, it is replaced by the
	 * post's own id.
	 */
	private String helpId;
	private NewPost post;
	
	private ImageView avatarView;
	private EmojiconTextView nameView;
	private TextView locationView;
	private EmojiconTextView descriptionView;
	private TextView timeView;
	private LinearLayout processLayout;
	
	private LinearLayout userCard;
	private LinearLayout vipLayout;
	
	private LinearLayout replyContainer;//回复的容器
	
	private LinearLayout rootLayout;
	private ScrollView scrollView;
	
	private TextView titleView;
	
	private EditText inputEditText;
	private Button sendButton;
	private ImageView emojiButton;
	
	private int keyboardState;//0表示键盘未弹出，1表示键盘弹出
	private int emojiState;//0表示表情图没弹出，1表示弹出
	
	/**
	 * Optional reply target; setInputMode(KeyboardNull) clears both of these, which is why
	 * sendReply copies replyReceiver first.
	 */
	private String replyHint;
	private String replyReceiver;
	private FrameLayout emojiContainer;
	
	private EmojiconsFragment emojiFragment;
	private FragmentManager fragmentManager;
	
	/**
	 * Created empty in onCreate before any request is made, so it is never null afterwards.
	 */
	private List<NewReply> replies;//用于缓存所有的回复列表
	
	/**
	 * Scroll offset captured when a panel opens; showKeyboardInput stores 0 when the input field
	 * itself was tapped.
	 */
	private int savedScroll;
	private int emojiHeight;
	
	private int scrollPosition;
	
	private ProcessPostPopupWindow processPopup;
	
	/**
	 * Starts true in resetState and is set false by dispatchTouchEvent when the input field is
	 * tapped.
	 */
	private boolean keyboardVisibleFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);
		
		setActionBarTitle(R.string.activity_help_detail_title);
		setActionBarImage(R.drawable.welvonix_post);
	
		avatarView = (ImageView)findViewById(R.id.activity_help_detail_item_user_avatar);
		titleView = (TextView)findViewById(R.id.activity_help_detail_title);
		nameView = (EmojiconTextView)findViewById(R.id.activity_help_detail_item_user_name);
		descriptionView = (EmojiconTextView)findViewById(R.id.activity_help_detail_description);
		userCard = (LinearLayout)findViewById(R.id.activity_help_detail_user_card);
		replyContainer = (LinearLayout)findViewById(R.id.activity_help_detail_reply_container);
		timeView = (TextView)findViewById(R.id.activity_help_detail_item_time);
		sendButton = (Button)findViewById(R.id.activity_post_detail_send);
		emojiButton = (ImageView)findViewById(R.id.activity_post_detail_emoji);
		inputEditText = (EditText)findViewById(R.id.activity_post_detail_reply_input);
		rootLayout = (LinearLayout)findViewById(R.id.activity_help_detail_root);
		scrollView = (ScrollView)findViewById(R.id.activity_help_detail_scrollview);
		emojiContainer = (FrameLayout)findViewById(R.id.activity_post_detail_emoji_container);
		locationView = (TextView)findViewById(R.id.activity_help_detail_item_user_location);
		processLayout = (LinearLayout)findViewById(R.id.activity_help_detail_process_layout);
		vipLayout = (LinearLayout)findViewById(R.id.activity_help_detail_vip_container);
		
		Intent intent = getIntent();
		
		String helpJson = intent.getStringExtra("helpJson");
		post = WelvonixHttpResponse.getInfo(NewPost.class, helpJson);
		mLog("helpJson = " + helpJson);
		helpId = intent.getStringExtra("helpId");
		//json解析成功时以帖子的id为准
		if(post != null){
			// If the JSON parsed, the post's id wins over the separate "helpId" extra.
			helpId = post.post_id;
		}
		
		replies = new LinkedList<NewReply>();
		
		resetState();
	
		// With an id, only the post request is made; the header is filled only in the else branch,
		// where a parsed post without an id is shown first and then reloaded.
		if(Utils.isNotNull(helpId)){
			loadPost();
		}else if(post != null){
			bindPostHeader();
			loadPost();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		boolean winFlag = true;
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
			// Back with the emoji panel open only collapses the panel and returns true, so the
			// activity stays open.
			if(emojiState == KeyboardShow){//表情图弹出
				setInputMode(KeyboardNull);
			}else{//表情图收回
				winFlag = super.onKeyDown(keyCode, event);
			}
		}else{
			winFlag = super.onKeyDown(keyCode, event);
		}

		return winFlag;
		
	}
	
	private void loadPost(){

		showMyDialog(true);
		RequestParams params = new RequestParams();
		params.put("post_id", helpId);
		// PostResponseHandler gets this activity, so the server's answer is applied to it from
		// there.
		WelvonixHttpClient.get(mActivity, "post", params, new PostResponseHandler(this));
	
	}
	
	private void bindPostHeader(){
		
		locationView.setText(Utils.getWelvonixProvinceAndCity(post.city));
		
		// Name width in dp shrinks by 20 for each badge; e.g. weibo_vip and welvonix_star both set
		// gives 280 - 40 = 240 dp, then converted to pixels.
		int maxWidth = 280;
		if(post.user.weibo_vip == 1){
			maxWidth -= 20;
		}
		if(post.user.adopt_group == 1){
			maxWidth -= 20;
		}
		if(post.user.welvonix_star == 1){
			maxWidth -= 20;
		}
		
		nameView.setMaxWidth(Utils.dp2px(context, maxWidth));
		
		WelvonixViewUtil.setUserVipLayout(mActivity, vipLayout, post.user.weibo_vip,
										post.user.adopt_group, post.user.welvonix_star);
		
		userCard.setOnClickListener(new ProcessLayoutClickListener(this));
		
		// Registered only here, yet onDestroy always removes it from rootLayout's observer.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
		
		actionbar_image.setOnClickListener(new ActionBarImageClickListener(this));
		
		sendButton.setOnClickListener(new SendClickListener(this));
		processLayout.setOnClickListener(new LocationClickListener(this));
		avatarView.setOnClickListener(new AvatarClickListener(this));
		
		nameView.setText(post.user.name);
		
		// A null or empty description hides the view entirely instead of leaving an empty gap.
		if(post.description == null
				|| TextUtils.isEmpty(post.description)){
			
			descriptionView.setVisibility(View.GONE);
			
		}else{
			
			descriptionView.setText(post.description);
			descriptionView.setVisibility(View.VISIBLE);
			
		}
		
		// create_time is multiplied by 1000 before the long cast, so a value of 12.5 becomes
		// 12500.
		String dateString = Utils.timestampToTimelineTime((long)(1000 * post.create_time));
		timeView.setText(dateString);

		loadPersonImage(post.user.pic + "/CenterSquare90x90", avatarView);
		
		// Replies are requested only after the header is bound, because loadReplies reads
		// post.post_id.
		loadReplies();
		
	}
	
	//监听键盘
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

	@Override
	protected void onDestroy(){
		
		super.onDestroy();
		// removeOnGlobalLayoutListener exists only from API 16, so older devices need the
		// deprecated name.
		if(Build.VERSION.SDK_INT < 16){
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}else{
			rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}

	}
	
	private void resetState(){
		
		replyReceiver = null;
		replyHint = null;
		fragmentManager = null;
		
		keyboardState = KeyboardNull;
		emojiState = KeyboardNull;
	
		scrollPosition = 0;
	
		// The emoji panel height is fixed at 220 dp, converted to pixels for this screen.
		emojiHeight = Utils.dp2px(context, 220.0F);

		keyboardVisibleFlag = true;
		
	}
	
	private View.OnClickListener popupListener = new ProcessPopupItemListener(this);
	
	/**
	 * The popup offers removal when the signed-in user's uid equals the author's, and a report
	 * option otherwise.
	 */
	public void showProcessWindow(){
		
		if(getMyInfo().uid.equals(post.user.uid)){
			processPopup = new ProcessPostPopupWindow(mActivity, R.string.help_popup_remove_post, popupListener);
		}else{
			processPopup = new ProcessPostPopupWindow(mActivity, R.string.help_popup_report_post, popupListener);
		}
		processPopup.showAtLocation(mActivity.findViewById(R.id.activity_help_detail_root),
					Gravity.CENTER, 0, 0);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){//触摸事件
	
		boolean flag = true;
	    if(ev.getAction() == MotionEvent.ACTION_DOWN){//触摸屏幕
	    		    		    	
	    	// A tap on the input field while the keyboard is up and the emoji panel is closed is
	    	// passed on normally so the field keeps focus.
	    	if(Utils.isInView(inputEditText, ev.getRawX(), ev.getRawY())){//点击输入框
	    	
	    		if(emojiState == KeyboardNull && keyboardState == KeyboardShow){//点击获得焦点
    				return super.dispatchTouchEvent(ev);
    			}
	    		
	    		// Any other tap on the field opens the keyboard and consumes the event, returning
	    		// true.
	    		keyboardVisibleFlag = false;
	    		
	    		setInputMode(KeyboardHide);
	    		flag = false;
	    		
	    	 }else{//点击其他区域
	    	
	    		 // Taps inside the scroll view collapse the input area; the touch is consumed only
	    		 // if a panel was open, so closing one does not also click content.
	    		 if(Utils.isInView(scrollView, ev.getRawX(), ev.getRawY())){//点击其他区域
	    		
	    			if(emojiState == KeyboardShow || keyboardState == KeyboardShow){
	    				setInputMode(KeyboardNull);
	    				flag = false;
		    		}else{
		    			setInputMode(KeyboardNull);
		    		}
	    		
	    		}
	    	
	    	}

	    }
	  
	    if(flag)
	    	return super.dispatchTouchEvent(ev);
	  
	    return true;
	}
	
	private void setInputMode(int mode){
		//设置输入框的模式
				
		if(mode == KeyboardNull){//更改到键盘的模式
			
			// Collapsing closes whichever panel is open, then resets the hint, reply target and
			// button icon.
			if(keyboardState == KeyboardShow){//键盘弹出
				hideKeyboardInput();
			}else if(emojiState == KeyboardShow){//表情图弹出
				hideEmojiPanel();
			}
			
			inputEditText.setHint(R.string.activity_help_detail_hint_text);

			replyReceiver = null;
			replyHint = null;

			emojiButton.setImageResource(R.drawable.emoji_button);
			
		}else if(mode == KeyboardShow){//更改到显示表情的模式
			
			// emojiState is set before the panel exists, so a touch during the 200 ms wait already
			// sees the emoji mode.
			emojiState = KeyboardShow;
			
			if(keyboardState == KeyboardNull){//键盘未弹出
				showEmojiPanel();
			}else{//键盘弹出
				// With the keyboard up, it is hidden first and the emoji step runs from
				// EmojiPanelShowRunnable 200 ms later.
				hideKeyboardInput();
				
				Handler handler = new Handler();
				EmojiPanelShowRunnable runnable = new EmojiPanelShowRunnable(this);
				handler.postDelayed(runnable, 200);
				
			}
			
			emojiButton.setImageResource(R.drawable.keyboard_button);

		}else if(mode == KeyboardHide){//显示输入栏的模式
			
			if(emojiState == KeyboardNull){//表情图未弹出
				showKeyboardInput();
			}else{
				// The emoji panel is hidden first and the keyboard step runs from
				// EmojiPanelHideRunnable 200 ms later.
				hideEmojiPanel();
				
				Handler handler = new Handler();
				EmojiPanelHideRunnable runnable = new EmojiPanelHideRunnable(this);
				handler.postDelayed(runnable, 200);
				
			}
			
			emojiButton.setImageResource(R.drawable.emoji_button);
			
		}
		
	}
	
	/**
	 * TextUtils.isEmpty is true for null or length 0, so whitespace-only text still counts as
	 * text.
	 */
	private boolean hasText(String string){//判断是否有内容
		if(!TextUtils.isEmpty(string)){
			return true;
		}
		
		return false;
	}
	
	private void sendReply(){//发送回复
		
		String content = inputEditText.getText().toString();//获得内容
		if(hasText(content)){
			
			// Copied before setInputMode(KeyboardNull) clears replyReceiver; without it the
			// receiver would be lost.
			String replyReceiverTemp = replyReceiver;
			
			inputEditText.setText("");
			setInputMode(KeyboardNull);
			
			//使用json形式，发送回复
			JSONObject object = new JSONObject();
			try {
				object.put("post_id", post.post_id);
				object.put("content", content);
				object.put("reply_type", "post");
				// Without a receiver the body carries only post_id, content and reply_type.
				if(replyReceiverTemp != null){
					object.put("receiver", replyReceiverTemp);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The body is sent as a JSON string; ReplySendResponseHandler handles the server's
			// answer.
			WelvonixHttpClient.post(mActivity, "reply", object.toString(), new ReplySendResponseHandler(this));

		}

	}

	private void loadReplies(){//加载回复
		
		RequestParams params = new RequestParams();
		params.add("post_id", post.post_id);
		params.add("reply_type", "post");
		
		WelvonixHttpClient.get(mActivity, "reply", params, new ReplyListResponseHandler(this));
		
	}

	/**
	 * Builds one reply row; user text is HTML-encoded and newlines become br tags before
	 * Html.fromHtml, so only the added markup is rendered as markup.
	 */
	private View createReplyView(final NewReply reply){
		
		View replyView = mActivity.getLayoutInflater().inflate(R.layout.post_detail_reply_item, null,false);
		
		RelativeLayout replyLayout = (RelativeLayout)replyView.findViewById(R.id.post_detail_reply_item_layout);

		ImageView avatarView = (ImageView)replyView.findViewById(R.id.post_detail_reply_item_img);
		TextView nameView = (TextView)replyView.findViewById(R.id.post_detail_reply_item_name);
		TextView  contentView = (TextView)replyView.findViewById(R.id.post_detail_reply_item_content);
		TextView timeView = (TextView)replyView.findViewById(R.id.post_detail_reply_item_time);
		ImageView genderImageView = (ImageView)replyView.findViewById(R.id.post_detail_reply_item_gender_img);
		
		TextView delReplyView = (TextView)replyView.findViewById(R.id.post_detail_reply_item_delete);
		
		String contentString = TextUtils.htmlEncode(reply.content).replace("\n", "<br/>");
		
		// A non-empty receiver_name adds a grey prefix naming the receiver ahead of the content.
		if(reply.receiver_name != null && !TextUtils.isEmpty(reply.receiver_name)){
			contentString = "<font color=\"#9c9590\">回复" + TextUtils.htmlEncode(reply.receiver_name) + "：" + "</font>" + contentString;
		}
		
		nameView.setText(reply.from_name);
		contentView.setText(Html.fromHtml(contentString));
		
		String dateString = Utils.timestampToTimelineTime((long)(1000 * reply.create_time));
		timeView.setText(dateString);
		
		loadPersonImage(reply.from_pic + "/CenterSquare90x90", avatarView);
		
		genderImageView.setImageResource(Utils.getGenderImage(reply.from_gender));
	
		// The delete link appears when the signed-in user wrote either the post or this reply.
		if(post.user.uid.equals(getMyInfo().uid) || reply.from_uid.equals(getMyInfo().uid)){//是我的回复或者是我的文章
			
			delReplyView.setVisibility(View.VISIBLE);
			delReplyView.setOnClickListener(new ReplyDeleteClickListener(this, reply));
		
		}else{//非我的文章或回复
			delReplyView.setVisibility(View.GONE);
		}
		
		replyLayout.setOnTouchListener(new ReplyTouchListener(this, reply));
		
		avatarView.setOnClickListener(new ReplyAvatarClickListener(this, reply));

		return replyView;
	}
	
	private void deleteReply(final NewReply reply){
		
		showMyDialog(true);
		
		RequestParams params = new RequestParams();
		params.add("reply_id", reply.reply_id);
		
		// The reply is passed to ReplyDeleteResponseHandler along with this activity.
		WelvonixHttpClient.delete(mActivity, "reply", params, new ReplyDeleteResponseHandler(this, reply));
		
	}
	
	private void showKeyboardInput(){
		
		// Keeps the current scroll unless the tap was on the input field, which stores 0.
		if(keyboardVisibleFlag){
			savedScroll = scrollView.getScrollY();
		}else{
			savedScroll = 0;
		}

		inputEditText.requestFocus();//输入框获得焦点
		
		// replyHint, when set, shows the target name in the hint.
		if(replyHint != null){
			inputEditText.setHint("回复 " + replyHint);
		}
		
		// SHOW_IMPLICIT asks for the keyboard after the field has taken focus; ShowInputRunnable
		// follows 200 ms later.
		InputMethodManager manager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);//弹出键盘
		
		Handler handler = new Handler();
		ShowInputRunnable runnable = new ShowInputRunnable(this);
		handler.postDelayed(runnable, 200);
		
	}
	
	private void hideKeyboardInput(){
		
		// State is cleared before the keyboard actually closes, so later checks already see it
		// closed.
		keyboardState = KeyboardNull;
		
		InputMethodManager manager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    manager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0); //隐藏键盘
	
	    Handler handler = new Handler();
		HideInputRunnable runnable = new HideInputRunnable(this);
		handler.postDelayed(runnable, 200);
		
	}
	
	private void showEmojiPanel(){
		
		savedScroll = scrollView.getScrollY();
		
		emojiState = KeyboardShow;
		emojiContainer.setVisibility(View.VISIBLE);//显示界面使丛动效
		
		// resetState nulls fragmentManager, so it is fetched lazily here and in hideEmojiPanel.
		if(fragmentManager == null)
			fragmentManager = mActivity.getSupportFragmentManager();
		
		// The fragment is added once on first use and only shown again afterwards, keeping its
		// state between openings.
		if(emojiFragment == null){
			
			emojiFragment = new EmojiconsFragment();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.emoji_in, R.anim.emoji_out);
			ft.add(R.id.activity_post_detail_emoji_container, emojiFragment);//弹出
			ft.commit();
			
		}else{
			
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.emoji_in, R.anim.emoji_out);
			ft.show(emojiFragment);
			ft.commit();
			
		}	
		
		Handler handler = new Handler();
		ShowEmojiRunnable runnable = new ShowEmojiRunnable(this);
		handler.postDelayed(runnable, 200);
		
	}
	
	/**
	 * Expects emojiFragment to already exist, as showEmojiPanel creates it.
	 */
	private void hideEmojiPanel(){
		
		emojiState = KeyboardNull;
		
		if(fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.emoji_in, R.anim.emoji_out);
		ft.hide(emojiFragment);
		ft.commit();
	
		Handler handler = new Handler();
		HideEmojiRunnable runnable = new HideEmojiRunnable(this);
		handler.postDelayed(runnable, 200);
		
	}	
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEditText, emojicon);
	}

}
