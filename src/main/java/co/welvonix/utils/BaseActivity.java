package co.welvonix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.ChatGetResponse;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.HeartBeatResponse;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.ScanQrcodeActivity;
import co.welvonix.welvonix.SearchActivity;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.welvonix.service.HeartBeatService;
import co.welvonix.view.BadgeView;

import com.activeandroid.ActiveAndroid;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.ChatResponseMapper;
import unnamed.ActivityListMapper;
import unnamed.ActivityTouchListener;
import unnamed.ActivityViewClickListener;
import unnamed.ActivityUserClickListener;
import unnamed.ActivityScanClickListener;
import unnamed.ActivitySearchClickListener;
import unnamed.NoNetworkReloadListener;
import unnamed.BackPressListener;
import unnamed.MainPageLongClickListener;
import unnamed.UnreadCountHandler;
import unnamed.ActivityStringHandler;
import unnamed.EmptyHttpHandler;
import unnamed.HeartBeatConfirmListener;

public abstract class BaseActivity extends AppCompatActivity {
	
	public double last_create_time;
	public BaseActivity mActivity;
	public Context context;
	private FrameLayout noNetworkLayout = null;
	public boolean isNewTimeline = false;
	public boolean isNewFollow = false;
	public boolean isNewLikeOrReply = false;
	public boolean isNewMessage = false;
	public boolean isNewPetRadar = false;
	private boolean isAlive = false;
	private boolean isResumed = false;
	private boolean isBackToMainpage = true; //将要回到主页面行为的默认值
	private boolean isWaitingForMainpage = false; //等待回到主页面的状态值
	private HeartBeatReceiver heartBeatReceiver;
	private IntentFilter heartBeatFilter;
	public int unread_follow_count;
	public int order_waiting_for_payment_count;
	private ProgressHUD progressHud;
	private String activityName;
	public CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	public void addSubscription(Subscription subscription) {
		mCompositeSubscription.add(subscription);
	}

	public void setFullScreen(){
		final Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		last_create_time = 0;
		mActivity = this;
		isAlive = true;
		context = getApplicationContext();
		initActionBar();

		heartBeatReceiver = new HeartBeatReceiver();
		heartBeatFilter = new IntentFilter();
		heartBeatFilter.addAction(BaseActivity.class.getName() + ".HeartBeatReceiver");
		activityName = getClass().getSimpleName();
		try {
			String pathInfo = activityName + " create : " + Utils.getMemoryInfo();
			mLog("PATH : " + pathInfo);
			WelvonixApplication.addToPath(pathInfo);
		}  catch (Exception e) { }
	}

	public void showNoNetwork(){
		if (noNetworkLayout == null) {
			noNetworkLayout = (FrameLayout) findViewById(R.id.layout_no_network);
			View noNetworkView = mActivity.getLayoutInflater().inflate(R.layout.fragment_no_network, noNetworkLayout, false);
			noNetworkView.setOnClickListener(new NoNetworkReloadListener(this));
			noNetworkLayout.addView(noNetworkView);
		}
		noNetworkLayout.setVisibility(View.VISIBLE);
	}

	public void hideNoNetwork(){
		if (noNetworkLayout != null) {
			noNetworkLayout.setVisibility(View.GONE);
		}
	}

	public WelvonixApplication getWelvonixApplication(){
		return ((WelvonixApplication) getApplication());
	}

	public void showMyDialog(int messageId, boolean isCancelable){
		showMyDialog(mActivity.getResources().getString(messageId) ,isCancelable);
	}

	public void showMyDialog(boolean isCancelable){
		showMyDialog("", isCancelable);
	}

	public void showMyDialog(String message, boolean isCancelable){
		if (isFinishing()) {
			return;
		}
		if (progressHud != null && progressHud.isShowing()) {
			progressHud.setMessage(message);
		} else {
			progressHud = ProgressHUD
					.show(mActivity, message, true, isCancelable, null);
		}
	}

	public void hideMyDialog(){
		if (isFinishing()) {
			return;
		}
		if (progressHud != null && progressHud.isShowing()) {
			progressHud.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		dispatchPendingNotifications();
		isResumed = true;
		isAlive = true;
		mActivity = this;
		context = getApplicationContext();
		LocalBroadcastManager.getInstance(this).registerReceiver(heartBeatReceiver, heartBeatFilter);
		WelvonixApplication.activityResumed();
	}

	@Override
	protected void onStart(){
		isResumed = true;
		dispatchPendingNotifications();
		super.onStart();
	}

	public void onReload(){

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (WelvonixApplication.isInitTaobao()) {
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void mLog(String log) {
		WelvonixLog.d(log);
	}
	public void mTestLog(String log) {
		WelvonixLog.d("[test] " + log);
	}

	public boolean getIsAlive(){
		return isAlive;
	}


	private void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setCustomView(R.layout.actionbar_welvonix);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setShowHideAnimationEnabled(false);
		actionBar.setElevation(0);  // 去除actionbar的阴影，使和别的布局几乎在一个平面上
		Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
		actionbar_title = (EmojiconTextView) findViewById(R.id.actionbar_title);
		actionbar_text = (TextView) findViewById(R.id.actionbar_text);
		actionbar_image = (ImageView) findViewById(R.id.actionbar_image);
		actionbar_logo = (ImageView) findViewById(R.id.actionbar_logo);
		actionbar_triangle = (ImageView) findViewById(R.id.actionbar_triangle);
		actionbar_lefttext = (TextView) findViewById(R.id.actionbar_lefttext);
		actionbar_mini_logo = (ImageView) findViewById(R.id.actionbar_mini_logo);
		actionbar_friend = (LinearLayout) findViewById(R.id.actionbar_friend);
		actionbar_middle_left = (TextView) findViewById(R.id.actionbar_middle_left);
		actionbar_middle_right = (TextView) findViewById(R.id.actionbar_middle_right);
		layout_actionbar = (RelativeLayout) actionBar.getCustomView();
		actionbar_rightimage = (ImageView) findViewById(R.id.actionbar_rightimage);
		actionbar_badgeview = new BadgeView(context);
		actionbar_badgeview.setTargetView(actionbar_rightimage);
		actionbar_badgeview.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
		actionbar_badgeview.setBackgroundResource(R.drawable.cart_count);
		actionbar_badgeview.setGravity(Gravity.CENTER);
		actionbar_badgeview.setMaxLines(1);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) actionbar_badgeview.getLayoutParams();
		layoutParams.rightMargin = Utils.dp2px(context, 13);
		layoutParams.topMargin = Utils.dp2px(context, 10);
		actionbar_badgeview.requestLayout();
		actionbar_badgeview.setVisibility(View.GONE);
		actionbar_back.setOnClickListener(new BackPressListener(this));
		actionbar_back.setOnLongClickListener(new MainPageLongClickListener(this));

	}

	public ActionBar actionBar;
	public EmojiconTextView actionbar_title;
	public TextView actionbar_text;
	public ImageView actionbar_image;
	public RelativeLayout layout_actionbar;
	public TextView actionbar_lefttext;
	public ImageView actionbar_leftimage;
	public LinearLayout actionbar_friend;
	public TextView actionbar_middle_left;
	public TextView actionbar_middle_right;
	public ImageView actionbar_mini_logo;
	public ImageView actionbar_rightimage;
	public BadgeView actionbar_badgeview;
	public ImageView actionbar_back;
	public ImageView actionbar_logo;
	public ImageView actionbar_triangle;
	public Dialog mCustomDialog;

	public void setActionBarTitle(int titleId){
		actionbar_title.setText(titleId);
		actionbar_title.setVisibility(View.VISIBLE);
	}

	public void setActionBarTitle(String title){
		actionbar_title.setText(title);
		actionbar_title.setVisibility(View.VISIBLE);
	}

	public void setActionBarText(int textId){
		actionbar_text.setText(textId);
		actionbar_text.setVisibility(View.VISIBLE);
	}

	public void setActionBarImage(int imageId) {
		actionbar_image.setImageResource(imageId);
		actionbar_image.setVisibility(View.VISIBLE);
	}

	public void setActionBarTitleAndText(int titleId, int textId){
		setActionBarTitle(titleId);
		setActionBarText(textId);
	}

	public void setActionBarTitleAndImage(int titleId, int imageId) {
		setActionBarTitle(titleId);
		setActionBarImage(imageId);
	}

	public void setActionBarLefttext(int textId) {
		hideActionBarBackButton();
		actionbar_lefttext.setVisibility(View.VISIBLE);
		actionbar_lefttext.setText(textId);
	}

	public void setActionBarMiddleLeftText(String text) {
		actionbar_friend.setVisibility(View.VISIBLE);
		actionbar_middle_left.setText(text);
	}

	public void setActionBarMiddleRightText(String text) {
		actionbar_friend.setVisibility(View.VISIBLE);
		actionbar_middle_right.setText(text);
	}

	public void setActionBarMiddleLeftText(int id) {
		actionbar_friend.setVisibility(View.VISIBLE);
		actionbar_middle_left.setText(id);
	}

	public void setActionBarMiddleRightText(int id) {
		actionbar_friend.setVisibility(View.VISIBLE);
		actionbar_middle_right.setText(id);
	}

	public void setActionbarRightImage(int id) {
		actionbar_rightimage.setVisibility(View.VISIBLE);
		actionbar_rightimage.setImageResource(id);
	}

	public void showActionBarLogo(){
		actionbar_logo.setVisibility(View.VISIBLE);
	}

	public void showActionBarTriangle(){
		actionbar_triangle.setVisibility(View.VISIBLE);
	}
	public void hideActionBarAll() {
		hideActionBarMiniLogo();
		hideActionBarBackButton();
		hideActionBarText();
		hideActionBarTitle();
		hideActionBarLeftText();
		hideActionBarTriangle();
		hideActionBarFriend();
		hideActionBarImage();
		hideActionBarRightImage();
	}

	public void hideActionBarImage(){
		actionbar_image.setVisibility(View.GONE);
	}

	public void hideActionBarTitle(){
		actionbar_title.setVisibility(View.GONE);
		actionbar_title.setOnClickListener(null);
	}

	public void hideActionBarFriend() {
		actionbar_friend.setVisibility(View.GONE);
	}

	public void hideActionBarMiniLogo() {
		actionbar_mini_logo.setVisibility(View.GONE);
	}

	public void hideActionBarBackButton(){
		actionbar_back.setVisibility(View.GONE);
	}

	public void hideActionBarText(){
		actionbar_text.setVisibility(View.GONE);
		actionbar_text.setOnClickListener(null);
	}

	public void hideActionBarLeftText(){
		actionbar_lefttext.setVisibility(View.GONE);
		actionbar_lefttext.setOnClickListener(null);
	}

	public void hideActionBarTriangle(){
		actionbar_triangle.setVisibility(View.GONE);
		actionbar_triangle.setOnClickListener(null);
	}

	public void hideActionBarRightImage(){
		actionbar_rightimage.setVisibility(View.GONE);
		actionbar_rightimage.setOnClickListener(null);
	}

	public void changeActionBarTriangle(int imageId){
		actionbar_triangle.setImageResource(imageId);
	}

	public void changeActionBarTitle(String title){
		actionbar_title.setText(title);
	}

	public void hideActionBar() {
		actionBar.hide();
	}

	public void setIsBackToMainpage(boolean isBackToMainpage) {
		this.isBackToMainpage = isBackToMainpage;
	}

	public String getMyUid() {
		return getMyInfo().uid;
	}

	public NewUser getMyInfo(){
		
		NewUser myInfo = null;
		try{
			myInfo = WelvonixApplication.getMyInfo();
		}catch(Exception e){
		}
		if(myInfo == null){
			myInfo = getCachedMyInfo();
		}
		return myInfo;
	}
	
	private NewUser getCachedMyInfo(){
		String jsonMyInfo = getSharedPreferences("myinfo", Activity.MODE_PRIVATE).getString("myinfo", "");
		if (Utils.isStringNotNull(jsonMyInfo)) {
			return decodeJson(NewUser.class, jsonMyInfo);
		} else {
			return new NewUser();
		}
	}

	public class HeartBeatReceiver extends BroadcastReceiver{
		public final BaseActivity activity = BaseActivity.this;

		@Override
		public void onReceive(final Context context, Intent intent) {
			String jsonHeartBeat = intent.getStringExtra("heart_beat_json");
			HeartBeatResponse heartBeatResponse = decodeJson(HeartBeatResponse.class, jsonHeartBeat);
			switch (heartBeatResponse.response_status) {
				case -2: // 要求重新登录
			    case -3:
				case -4:  // 微博自动登录需要重新登录
				case -6: // 客户端版本太旧，要求更新
					Intent stopIntent = new Intent(mActivity, HeartBeatService.class);
					stopService(stopIntent);
					Utils.logout(mActivity);
					String message = "";
					switch (heartBeatResponse.response_status) {
						case -2: // 要求重新登录
							message = mActivity.getResources().getString(R.string.http_need_relogin);
							break;
					    case -3:
							message = mActivity.getResources().getString(R.string.http_mutil_users);
							break;
						case -4:  // 微博自动登录需要重新登录
							message = mActivity.getResources().getString(R.string.http_need_weibo_relogin);
							break;
						case -6: // 客户端版本太旧，要求更新
							message = mActivity.getResources().getString(R.string.http_need_update);
							break;
						default:
							;
					}
					WelvonixDialog dialog = new WelvonixDialog(mActivity, message, 13,
							new HeartBeatConfirmListener(this));
					dialog.setNotCancelable();
					dialog.setHideNegativeButton();
					dialog.showDialog();
					break;
				default:
					NewUser myInfo = getMyInfo();
					if (myInfo == null) {
						return;
					}
					if (heartBeatResponse.new_timeline >= 1) {
						UnreadInfo.setUnreadFollow(context, getMyUid(), true);
						if (getIsResumed(BaseActivity.this)) {
							onNewTimeline();
						} else {
							isNewTimeline = true;
						}
					}

					if (heartBeatResponse.unread_follow_count >= 1) {
						unread_follow_count = heartBeatResponse.unread_follow_count;
						UnreadInfo.setUnreadFans(context, getMyUid(), true);
						if (getIsResumed(BaseActivity.this)) {
							onNewFollow();
						} else {
							isNewFollow = true;
						}
					}

					if (heartBeatResponse.unread_message_count >= 1) {
						loadUnreadMessages();
					}
					order_waiting_for_payment_count = heartBeatResponse.order_waiting_for_payment_count;
					onUnPaymentOrder();

					if (UnreadInfo.getLastMessage(mActivity, getMyUid()) == null) {
						loadLastMessages(heartBeatResponse.unread_like_count, heartBeatResponse.unread_reply_count,
								heartBeatResponse.unread_mention_count, heartBeatResponse.unread_system_count);
					} else {
						if (heartBeatResponse.unread_like_count + heartBeatResponse.unread_reply_count
								+ heartBeatResponse.unread_mention_count + heartBeatResponse.unread_system_count >= 1) {
							loadLastMessages(heartBeatResponse.unread_like_count, heartBeatResponse.unread_reply_count,
									heartBeatResponse.unread_mention_count, heartBeatResponse.unread_system_count);
						}
					}
					String cachePetRadarInfo = context.getSharedPreferences("petradar", Activity.MODE_PRIVATE).getString("petradar", "");
					if (Utils.isStringNull(cachePetRadarInfo) ||
							(Utils.isStringNotNull(heartBeatResponse.pet_radar) && !heartBeatResponse.pet_radar.equals(cachePetRadarInfo))) {
						UnreadInfo.setUnreadRadar(context, getMyUid(), true);
						if (getIsResumed(BaseActivity.this)) {
							onNewPetRadar();
						} else {
							isNewPetRadar = true;
						}
					}

					myInfo.cost_exp = heartBeatResponse.cost_exp;
					myInfo.exp = heartBeatResponse.exp;
					myInfo.level = heartBeatResponse.level;
					getWelvonixApplication().setMyInfo(getMyInfo());
			}
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		isResumed = false;
		MobclickAgent.onPause(this);
		try {
			if (heartBeatReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(heartBeatReceiver);
			}
		} catch (Exception e) {

		}
		WelvonixApplication.activityPaused();
		hideMyDialog();
		progressHud = null;
	}
	
	@Override
	protected void onStop(){
		isAlive = false;
		Runtime info=Runtime.getRuntime();
		WelvonixLog.d("zs","free:"+info.freeMemory()/1048576.0+" total:"+info.totalMemory()/1048576.0+" max:"+info.maxMemory()/1048576.0);

		super.onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		WelvonixHttpClient.cancelCallsByTag(this);
		hideMyDialog();
		if(mCustomDialog != null && mCustomDialog.isShowing()) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}
		mCompositeSubscription.unsubscribe();
		try {
			String pathInfo = activityName + " destroy : " + Utils.getMemoryInfo();
			mLog("PATH : " + pathInfo);
			WelvonixApplication.addToPath(pathInfo);
		}  catch (Exception e) { }
	}

	/**
	 * gson解析json数据
     */
	public <T> T decodeJson(Class<T> cls, String json) {
		Gson gson = new Gson();
		T jsonClass = null;
		try{
			jsonClass = gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			String exceptionString = Utils.getExceptionString(e);
			Utils.reportErrorToBugly("json decode " + cls.getName() + " failed : \n"
					+ exceptionString + "\n" + json);
			e.printStackTrace();
		}
		return jsonClass;
	}

	public PopupWindow actionBarPopupWin;
	public View actionBarPopupView;

	public static boolean getIsResumed(BaseActivity baseActivity){
		return baseActivity.isResumed;
	}

	private void dispatchPendingNotifications(){
		if (isNewFollow) {
			onNewFollow();
			isNewFollow = false;
		}
		if (isNewLikeOrReply) {
			onNewLikeOrReply();
			isNewLikeOrReply = false;
		}
		if (isNewMessage) {
			onNewMessage();
			isNewMessage = false;
		}
		if (isNewPetRadar) {
			onNewPetRadar();
			isNewPetRadar = false;
		}
		if (isNewTimeline) {
			onNewTimeline();
			isNewTimeline = false;
		}
	}


	public void onNewTimeline(){
	}

	public void onNewFollow(){
	}

	public void onNewLikeOrReply(){
	}

	public void onNewMessage(){
	}

	public void onNewPetRadar(){
	}

	public void onUnPaymentOrder() {
	}

	private void loadUnreadMessages(){
		WelvonixHttpClient.get(mActivity, "message", null, new ActivityStringHandler(this));
	}

	private void loadLastMessages(int like_count, int reply_count, int mention_count, int system_count){
		WelvonixHttpClient.get(mActivity, "lastmessage", null,
				new UnreadCountHandler(this, like_count, reply_count, mention_count, system_count));
	}

	public static void processChatMessagesOf(BaseActivity baseActivity, String json) {
		baseActivity.processChatMessages(json);
	}

	private void processChatMessages(String json) {
		final ChatGetResponse chatGetResponse = decodeJson(ChatGetResponse.class, json);
		final LinkedList<ChatInfo> chatInfoList = new LinkedList<>();
		for (int i = 0; i < chatGetResponse.msg_list.size(); i++) {
			last_create_time = Math.max(last_create_time, chatGetResponse.msg_list.get(i).create_time);
		}
		markMessagesRead();
		Observable.just("")
				.observeOn(Schedulers.io())
				.map(ChatResponseMapper.create(this, chatGetResponse, chatInfoList))
				.subscribe();
	}

	public static String saveChatInfosOf(BaseActivity baseActivity, ChatGetResponse chatGetResponse,
										 List<ChatInfo> chatInfoList, String json) {
		return baseActivity.saveChatInfos(chatGetResponse, chatInfoList, json);
	}

	private String saveChatInfos(ChatGetResponse chatGetResponse, List<ChatInfo> chatInfoList, String json) {
		ActiveAndroid.beginTransaction();
		try {
			for (int i = 0; i < chatGetResponse.msg_list.size(); i++) {
				ChatInfo chatInfo = ChatUtil.chatUploadResponseToChatInfo(context, chatGetResponse.msg_list.get(i), getMyUid());
				chatInfo.save();
				chatInfoList.add(chatInfo);
			}
			groupChatBriefs(chatInfoList);
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
		return "";
	}

	private void groupChatBriefs(List<ChatInfo> chatInfos) { //把ChatInfos按照是我发还是别人发的和uid分开
		NewUser myInfo = getMyInfo();
		int[] unreadCount = new int[chatInfos.size()];
		for (int i = chatInfos.size() - 1; i >= 0; i--) {
			if (unreadCount[i] == -1) {
				continue;
			}
			unreadCount[i] = 1;
			String chatterUid = chatInfos.get(i).fromUid.equals(myInfo.uid)? chatInfos.get(i).toUid:chatInfos.get(i).fromUid;
			for (int j = i - 1; j >= 0; j--) {
				String anotherFriendUid = chatInfos.get(j).fromUid.equals(myInfo.uid)? chatInfos.get(j).toUid:chatInfos.get(j).fromUid;
				if (chatterUid.equals(anotherFriendUid)) {
					unreadCount[i]++;
					unreadCount[j] = -1;
				}

			}
		}
		Observable.just("")
				.observeOn(Schedulers.io())
				.map(ActivityListMapper.create(this, chatInfos, unreadCount))
				.subscribe();

	}

	public static String updateChatBriefsOf(BaseActivity baseActivity, List<ChatInfo> chatInfoList,
											 int[] unreadCount, String json) {
		return baseActivity.updateChatBriefs(chatInfoList, unreadCount, json);
	}

	private String updateChatBriefs(List<ChatInfo> chatInfoList, int[] unreadCount, String json) {
		for (int i = 0; i < chatInfoList.size(); i++) {
			if (unreadCount[i] != -1) {
				saveChatBrief(chatInfoList.get(i), unreadCount[i]);
			}
		}
		if (isResumed) {
			onNewMessage();
		} else {
			isNewMessage = true;
		}
		return "";
	}

	private void saveChatBrief(ChatInfo chatInfo, int unread) {
		NewUser myInfo = getMyInfo();
		String chatUid;
		String saveSeriousReportMessage = "";
		ChatBrief chatBrief = new ChatBrief();
		chatBrief.hostUid = myInfo.uid;
		if (chatInfo.fromUid.equals(myInfo.uid)) {
			chatUid = chatInfo.toUid;
			saveSeriousReportMessage = "chatUid = null\n";
			saveSeriousReportMessage += new Gson().toJson(chatInfo);
			chatBrief.chatAvatar = chatInfo.toAvatar;
			chatBrief.chatName = chatInfo.toName;
			chatBrief.chatUid = chatUid;
		} else {
			chatUid = chatInfo.fromUid;
			saveSeriousReportMessage = "chatUid = null\n";
			saveSeriousReportMessage += new Gson().toJson(chatInfo);
			chatBrief.chatAvatar = chatInfo.fromAvatar;
			chatBrief.chatName = chatInfo.fromName;
			chatBrief.chatUid = chatUid;
		}
		if (!Utils.isStringNotNull(chatUid)) {
			Utils.reportErrorToBugly(saveSeriousReportMessage);
		}
		switch (chatInfo.msgType) {
			case 1:
				chatBrief.content = chatInfo.content;
				break;
			case 2:
				chatBrief.content = "[图片]";
				break;
			case 5:
				chatBrief.content = "[宠物图片]";
				break;
			case 4:
				chatBrief.content = "[萌宠]";
				break;
			case 6:
				chatBrief.content = "[文字分享]";
				break;
			case 7:
				chatBrief.content = "[文章分享]";
				break;
			case 8:
				chatBrief.content = "[商品分享]";
				break;
			case 10:
				chatBrief.content = "[遛遛红包]";
				break;
			case 11:
				chatBrief.content = "[商城活动]";
				break;
			default:
				chatBrief.content = mActivity.getResources().getString(R.string.not_support);
				break;
		}
		chatBrief.createTime = chatInfo.createTime;
		chatBrief.unreadCount = unread;
		chatBrief.fromUid = myInfo.uid;
		List<ChatBrief> chatBriefs = DatabaseUtils.getChatBriefList(chatUid, getMyUid(), getMyUid());
		if (chatBriefs.size() == 0) {
			chatBrief.save();
		} else {
			DatabaseUtils.updateChatBrief(chatBrief, chatUid, chatBrief.unreadCount + chatBriefs.get(0).unreadCount, getMyUid());
		}
	}

	private void markMessagesRead(){
		HashMap<String, String> params = new HashMap<>();
		if (last_create_time < 1) {
			return;
		}
		params.put("last_msg_create_time", String.valueOf(last_create_time));
		WelvonixHttpClient.delete(mActivity, "message", params, new EmptyHttpHandler(this));
	}

	public static boolean getIsBackToMainpage(BaseActivity baseActivity) {
		return baseActivity.isBackToMainpage;
	}

	public static boolean setWaitingForMainpage(BaseActivity baseActivity, boolean isWaiting) {
		baseActivity.isWaitingForMainpage = isWaiting;
		return isWaiting;
	}

	public static boolean getWaitingForMainpage(BaseActivity baseActivity) {
		return baseActivity.isWaitingForMainpage;
	}

	public List<ShippingAddress> getMyShippingAddress() {
		return getWelvonixApplication().getShippingAddressList();
	}

	public void setMyShippingAddress(List<ShippingAddress> shippingAddresses) {
		getWelvonixApplication().setShippingAddressList(shippingAddresses);
	}

	public void initPopupWinMenu(ImageView rightImageView) {
		rightImageView.setVisibility(View.VISIBLE);
		actionBarPopupView = LayoutInflater.from(context).inflate(R.layout.popup_mainpage_menu,null);
		actionBarPopupWin = new PopupWindow(actionBarPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		actionBarPopupWin.setAnimationStyle(R.style.AnimAlpha);
		actionBarPopupView.setOnTouchListener(ActivityTouchListener.create(this));
	}

	public static boolean dismissPopupOf(BaseActivity baseActivity, View v, MotionEvent event){
		return baseActivity.dismissPopupOnTouch(v, event);
	}

	private boolean dismissPopupOnTouch(View v, MotionEvent event) {
		if(actionBarPopupWin!=null && actionBarPopupWin.isShowing()){
			actionBarPopupWin.dismiss();
		}
		return false;
	}



	public void actionPopupWinMenu(ImageView rightImageView) {
		if (actionBarPopupWin != null) {
			if (actionBarPopupWin.isShowing()) {
				actionBarPopupWin.dismiss();
			} else {
				VdsAgent.showAsDropDown(actionBarPopupWin, rightImageView, 0, 0);
				NewUser myInfo = getMyInfo();
				actionBarPopupView.findViewById(R.id.layout_add_friend).setOnClickListener(ActivityViewClickListener.create(this));
				actionBarPopupView.findViewById(R.id.layout_chat).setOnClickListener(ActivityUserClickListener.create(this, myInfo));
				actionBarPopupView.findViewById(R.id.layout_scan).setOnClickListener(ActivityScanClickListener.create(this));
				actionBarPopupView.findViewById(R.id.layout_search).setOnClickListener(ActivitySearchClickListener.create(this));
			}
		}
	}

	public static void startAddFriendOf(BaseActivity baseActivity, View v) {
		baseActivity.startAddFriendFromPopup(v);
	}

	private void startAddFriendFromPopup(View v) {
		ActivityUtils.startActivity(mActivity, AddFriendsActivity.class);
		Utils.reportEventToUmeng("关注页：点击添加好友数量");
		actionBarPopupWin.dismiss();
	}

	public static void startChatOf(BaseActivity baseActivity, NewUser myInfo, View v) {
		baseActivity.startChatFromPopup(myInfo, v);
	}

	private void startChatFromPopup(NewUser myInfo, View v) {
		ActivityUtils.startFriendsActivityToChat(mActivity, myInfo.uid, myInfo.fans_count, myInfo.following_count, 0);
		actionBarPopupWin.dismiss();
	}

	public static void startScanOf(BaseActivity baseActivity, View v) {
		baseActivity.startScanFromPopup(v);
	}

	private void startScanFromPopup(View v) {
		ActivityUtils.startActivity(mActivity, ScanQrcodeActivity.class);
		Utils.reportEventToUmeng("广场页：使用扫一扫的数量");
		actionBarPopupWin.dismiss();
	}

	public static void startSearchOf(BaseActivity baseActivity, View v) {
		baseActivity.startSearchFromPopup(v);
	}

	private void startSearchFromPopup(View v) {
		ActivityUtils.startActivity(mActivity, SearchActivity.class);
		Utils.reportEventToUmeng("广场页：使用搜索的数量");
		actionBarPopupWin.dismiss();
	}

}
