/*
 * Collects the profile for a new account and posts it to the user endpoint. The platform extra
 * picks the source: sina and weixin logins prefill the name, gender and avatar, and any other
 * value is handled as a phone signup, whose password, number and code come from extras.
 * initAccount builds RegisterAccount and RegisterUser, and onActivityResult fills in province,
 * city and avatar. validateAndRegister gates submission and postRegister assembles the account and
 * user JSON by hand. External listeners and callbacks drive the flow and read or change the
 * private state only through the static accessors at the end.
 */
package co.welvonix.welvonix.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.RegisterAccount;
import co.welvonix.httpmodule.bean.RegisterUser;
import co.welvonix.httpmodule.bean.SocialToken;
import co.welvonix.welvonix.R;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserRegisterSpaceTrimWatcher;
import unnamed.UserRegisterClickListener;
import unnamed.UserRegisterSubmitCallback;
import unnamed.UserRegisterLocationHandler;
import unnamed.RegisterHttpCallback;
import unnamed.QiniuUploadCallback;

/**
 * 
 * 用户注册活动
 *
 */
public class UserRegisterActivity extends BaseActivity{

	
	//UI
	private SimpleDraweeView avatarView;//头像
	private TextView positionText;//位置描述
	private EditText nameEdit;//名字输入框
	private EditText inviteIdEdit;//邀请码输入
	private RelativeLayout uploadLayout;//上传头像
	private LinearLayout commitButton;//提交注册
	private LinearLayout addPetButton;//添加宠物
	private LinearLayout chooseUserLocationLayout;//选择位置
	private LinearLayout genderLayout;//选择性别
	private TextView licenseText;//个人服务使用协议
	private ImageView cameraIcon;//相机图标
	private ImageView genderIcon;
	/**
	 * Built while the activity object is constructed. One instance serves all six clickable views,
	 * so it has to tell them apart by the view it receives.
	 */
	private View.OnClickListener clickListener = new UserRegisterClickListener(this);
	
	//注册数据与状态
	private int provinceId;//所在省份的序号
	/**
	 * Zero-based indices from the city picker. user.province and user.city are derived from them
	 * in onActivityResult.
	 */
	private int cityId;//所在城市的序号
	private RegisterAccount account;//注册账户信息
	private RegisterUser user; //注册用户信息
	/**
	 * Set true once validation passes, and read or reset by other classes through isSubmitting and
	 * setSubmitting.
	 */
	private boolean submitting;//注册进行中
	/**
	 * When true, validation skips the avatar URL check, and validateAndRegister only opens the
	 * upload dialog.
	 */
	private boolean usingLocalAvatar;//是否采用了本地图像（裁剪）
	/**
	 * Set when the user picks a photo. isAvatarChanged and setAvatarChanged expose it to other
	 * classes.
	 */
	private boolean avatarChanged;//头像被更换过
	
	//传入参数
	private String platform;//注册来源
	/**
	 * Parsed into SocialToken only for the sina and weixin platforms. The phone fields below are
	 * read only for other platforms.
	 */
	private String loginString;//第三方账户登陆返回的json串
	private String phonePassword;//手机注册方式返回的密码
	private String phoneNum;//手机注册方式返回的手机号
	private String validateCode;//手机注册方式返回的验证码
	/**
	 * Loaded from AccessTokenKeeper only in the sina branch and left null otherwise.
	 */
	private Oauth2AccessToken accessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化View
		setContentView(R.layout.activity_user_register);
		setActionBarTitle(R.string.user_register);
		setIsBackToMainpage(false);
		
		// All three flags start false, so nothing is submitting and the avatar must come from a
		// URL until a photo is picked.
		submitting = false;
		usingLocalAvatar = false;
		avatarChanged = false;
		
		// getStringExtra returns null for an absent extra. A null platform falls through to the
		// phone branch of initAccount.
		Intent intent = getIntent();
		platform = intent.getStringExtra("platform");
		loginString = intent.getStringExtra("loginstring");
		phonePassword = intent.getStringExtra("phonepwd");
		phoneNum = intent.getStringExtra("phonenum");
		validateCode = intent.getStringExtra("validate_code");
		
		//初始化控件
		initViews();
		
		//解析传入的参数
		initAccount();
		//个人信息中的省份与城市代号
		provinceId = 0;
		// These indices stay 0 until onActivityResult stores the picker's choice. isPositionChosen
		// keeps submission blocked until then.
		cityId = 0;
		
		//获取GPS位置
		requestLocation();
	}



	//初始化控件
	private void initViews() {
		// Must run before initAccount, which writes into nameEdit and calls updateGenderIcon.
		avatarView = (SimpleDraweeView)findViewById(R.id.user_avatar);
		cameraIcon = (ImageView)findViewById(R.id.image_camera);
		genderIcon = (ImageView)findViewById(R.id.image_gender);
		nameEdit = (EditText)findViewById(R.id.edittext_name);
		positionText = (TextView)findViewById(R.id.text_position);
		uploadLayout = (RelativeLayout)findViewById(R.id.upload_layout);
		commitButton = (LinearLayout)findViewById(R.id.button_commit);
		chooseUserLocationLayout = (LinearLayout)findViewById(R.id.position_layout);
		addPetButton = (LinearLayout)findViewById(R.id.button_add_pet);
		genderLayout = (LinearLayout)findViewById(R.id.layout_gender);
		licenseText = (TextView)findViewById(R.id.text_lisence);
		inviteIdEdit = (EditText)findViewById(R.id.edittext_invite_id);
		
		licenseText.setOnClickListener(clickListener);
		uploadLayout.setOnClickListener(clickListener);
		addPetButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
		chooseUserLocationLayout.setOnClickListener(clickListener);
		genderLayout.setOnClickListener(clickListener);
		// The watcher gets the activity so it can reach nameEdit through getNameEdit.
		nameEdit.addTextChangedListener(new UserRegisterSpaceTrimWatcher(this));
	}
	
	//根据性别更新性别图标
	private void updateGenderIcon() {
		// Gender 1 shows the male icon. Any other value, including the 0 that initAccount sets for
		// non-"m", shows the female icon.
		if(user.gender == 1){
			genderIcon.setImageResource(R.drawable.signup_owner_icon_gender_male);
		}else{
			genderIcon.setImageResource(R.drawable.signup_owner_icon_gender_female);
        }
	}


	/**
	 * 验证后开始注册
	 */
	private void validateAndRegister(boolean isEventIntegral) {
		// Checks run in order and only the first failure shows a toast. In that case submitting
		// stays unchanged and nothing is sent.
		if (!Utils.checkName(nameEdit.getText().toString())) {
			Toast.makeText(context, R.string.name_invalid, Toast.LENGTH_SHORT).show();;
		}else if(!isPositionChosen()){
			Toast.makeText(context, R.string.user_position_null, Toast.LENGTH_SHORT).show();;
		}else if(!usingLocalAvatar && (user.pic == null || TextUtils.isEmpty(user.pic))){//不用本地图像时，检测头像URL是否为空
			Toast.makeText(context, R.string.user_pic_null, Toast.LENGTH_SHORT).show();;
		}else{
			// Set before any dialog or request, so the flag is already true while the upload or
			// post is in flight.
			submitting = true;
			// With a local avatar this method only shows the upload dialog and sends no request.
			if(usingLocalAvatar){
				showMyDialog("正在上传图片", false);
			}else{
				showMyDialog("正在注册账号", false);
				postRegister(isEventIntegral);
			}
		}
	}



	/**
	 * 发送注册请求
	 */
	private void postRegister(boolean isEventIntegral) {
		// The name is read from the field again at send time, so edits made after validation are
		// what get posted.
		user.name = nameEdit.getText().toString();
		String inviteId = inviteIdEdit.getText().toString();

		String registerJson = null;
		JSONObject accountJson = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		JSONObject jsonObject = new JSONObject();
		JSONObject userJson = new JSONObject();
		try {
			// sina and weixin send the same five token fields. Any other platform sends password,
			// pid, platform and verification_code instead.
			if(account.platform.equals("sina")){
				accountJson.put("expires_date", account.expires_date);
				accountJson.put("pid", account.pid);
				accountJson.put("platform", account.platform);
				accountJson.put("screen_name", account.screen_name);
				accountJson.put("token", account.token);
			}else if(account.platform.equals("weixin")){
				accountJson.put("expires_date", account.expires_date);
				accountJson.put("pid", account.pid);
				accountJson.put("platform", account.platform);
				accountJson.put("screen_name", account.screen_name);
				accountJson.put("token", account.token);
			}else{
				accountJson.put("password", account.password);
				accountJson.put("pid", account.pid);
				accountJson.put("platform", account.platform);
				accountJson.put("verification_code", account.verification_code);
			}
			
			userJson.put("pic", user.pic);
			userJson.put("name", user.name);
			userJson.put("gender", user.gender);
			userJson.put("province", user.province);
			userJson.put("city", user.city);
			// invite_llid is added only when Utils.isStringNotNull accepts the typed text, so an
			// empty field leaves the key out.
			if(Utils.isStringNotNull(inviteId)) {
				userJson.put("invite_llid", inviteId);
			}
			// location is always a two-element array, created in initAccount; its values
			// come from the GPS callback.
			jsonArray.put(user.location[0]);
			jsonArray.put(user.location[1]);
			userJson.put("location", jsonArray);
			
			jsonObject.put("user", userJson);
			jsonObject.put("account", accountJson);
			
			registerJson = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLog("registerJson = " + registerJson);
		// The isEventIntegral flag is forwarded to UserRegisterSubmitCallback, which receives the
		// server's reply.
		WelvonixHttpClient.post(mActivity, "user", registerJson, new UserRegisterSubmitCallback(this, isEventIntegral));
	}


	
	/**
	 * 获得GPS位置
	 */
	private void requestLocation() {
		// The GPS helper is a singleton, and UserRegisterLocationHandler gets this activity so the
		// result can be written back.
		WelvonixGpsHelper.getInstance().getGps(mActivity, new UserRegisterLocationHandler(this));
	}
	

	
	
	
	/**
	 * 检查用户是否已选择位置
	 */
	private boolean isPositionChosen() {
		// A position counts as chosen once the label no longer equals the hint. The label is
		// changed only in the CHOOSE_CITY case of onActivityResult.
		String positionHint = getResources().getString(R.string.user_position);
		String positionText = this.positionText.getText().toString();
		if(positionText.equals(positionHint)){
			//用户没有选择位置信息
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 解析注册来源
	 */
	private void initAccount() {
		// Called once from onCreate. It allocates user.location as a two-element array and
		// defaults gender to 1 before any platform data is read.
		account = new RegisterAccount();
		user = new RegisterUser();
		user.location = new double[2];
    	user.gender = 1;//默认男性
		account.platform = platform;
    	
		// The literal goes first in equals, so a null platform reaches the phone branch without
		// throwing here.
		if ("sina".equals(account.platform)) {
			SocialToken sina = decodeJson(SocialToken.class, loginString);
			// For sina only the screen name, gender and avatar come from the JSON. The expiry, uid
			// and token come from the token stored by AccessTokenKeeper.
			accessToken = AccessTokenKeeper.readAccessToken(context);
			account.screen_name = sina.screen_name;
			account.expires_date = accessToken.getExpiresTime();
			account.pid = accessToken.getUid();
			account.token = accessToken.getToken();
			nameEdit.setText(account.screen_name);
			// Only the exact string "m" gives gender 1. Any other value gives 0.
			if(sina.gender.equals("m")){
	    		user.gender = 1;
	    	}else{
	    		user.gender = 0;
	    	}
			updateGenderIcon();
			downloadAvatar(sina.avatar_large);
		}else if("weixin".equals(account.platform)){
			// Unlike sina, every weixin account field comes straight from the login JSON.
			SocialToken weixin = decodeJson(SocialToken.class, loginString);
			account.expires_date = weixin.expires_date;
			account.pid = weixin.pid;
			account.screen_name = weixin.screen_name;
			account.token = weixin.token;
			
			if(weixin.gender.equals("m")){
	    		user.gender = 1;
	    	}else{
	    		user.gender = 0;
	    	}
			updateGenderIcon();
			nameEdit.setText(account.screen_name);
			downloadAvatar(weixin.headimgurl);
		}else{
			// Phone signup copies the password, number and code received as extras, and leaves the
			// name and avatar for the user.
			account.password = phonePassword;
			account.pid = phoneNum;
			account.verification_code = validateCode;
		}
	}

	//下载第三方账户的头像
	private void downloadAvatar(String avatarUrl) {
		// Saves the remote avatar to Utils.getImagePath, the same path uploadAvatar later displays
		// from.
		WelvonixHttpClient.downloadFile(mActivity, avatarUrl, Utils.getImagePath(context), new RegisterHttpCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the previous city and avatar stay in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ActivityUtils.CHOOSE_CITY:
				{
					int provinceId = data.getExtras().getInt("provinceId");
					int cityId = data.getExtras().getInt("cityId");
					this.provinceId = provinceId;
					this.cityId = cityId;
					// The picker indices select the names directly, so they must lie within
					// PROVINCES and the matching CITIES row.
					String provinceName = Constants.PROVINCES[provinceId];
					String cityName = Constants.CITIES[provinceId][cityId];
					
					user.province = Constants.PROVINCE_ID[provinceId];
					// cityId is zero-based and the code is one-based within the province. If
					// PROVINCE_ID[provinceId] were 11 and cityId 4, city would be 11 * 100 + 4 + 1
					// = 1105.
					user.city = user.province * 100 + cityId + 1;

			        positionText.setText(provinceName + " " + cityName);
			        // Changing the label away from the hint is what makes isPositionChosen return
			        // true.
			        positionText.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
				}
				break;
			case ActivityUtils.PICK_PHOTO:
				{
					// Marked before the upload starts, so the flag is already set when
					// QiniuUploadCallback runs.
					avatarChanged = true;
					uploadAvatar(false);
				}
				break;
			default:
				break;
			}
		}
	}

	private void uploadAvatar(boolean isEventIntegral) {
		// Shows the image at getImagePath, but the upload below uses the name from
		// getUserAvatarName.
		BitmapUtils.displayTempImage(Utils.getImagePath(context), avatarView);
		usingLocalAvatar = true;
		String imagePath = Utils.getUserAvatarName(context);
		//隐藏相机icon
		cameraIcon.setVisibility(View.GONE);
		// uploadQiniu gets the fixed bucket string, and the callback receives the path and the
		// event flag.
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest", imagePath, new QiniuUploadCallback(this, imagePath, isEventIntegral));
		
	}
	
	/**
	 * Static accessors let external listeners and callbacks reach this instance's private views,
	 * fields and methods.
	 */
	public static EditText getNameEdit(UserRegisterActivity act) {
		return act.nameEdit;
	}

	public static int getProvinceId(UserRegisterActivity act) {
		return act.provinceId;
	}

	public static int getCityId(UserRegisterActivity act) {
		return act.cityId;
	}

	public static boolean isAvatarChanged(UserRegisterActivity act) {
		return act.avatarChanged;
	}

	public static RegisterUser getUser(UserRegisterActivity act) {
		return act.user;
	}

	public static void validateAndRegister(UserRegisterActivity act, boolean isEventIntegral) {
		act.validateAndRegister(isEventIntegral);
	}

	public static boolean isSubmitting(UserRegisterActivity act) {
		return act.submitting;
	}

	/**
	 * Each setter stores the value and returns it.
	 */
	public static boolean setSubmitting(UserRegisterActivity act, boolean submitting) {
		act.submitting = submitting;
		return act.submitting;
	}

	public static boolean setAvatarChanged(UserRegisterActivity act,
			boolean avatarChanged) {
		act.avatarChanged = avatarChanged;
		return act.avatarChanged;
	}

	public static void triggerUpdateGenderIcon(UserRegisterActivity act) {
		act.updateGenderIcon();
	}

	public static boolean setUsingLocalAvatar(UserRegisterActivity act,
			boolean usingLocalAvatar) {
		act.usingLocalAvatar = usingLocalAvatar;
		return act.usingLocalAvatar;
	}

	public static void triggerUploadAvatar(UserRegisterActivity act, boolean isEventIntegral) {
		act.uploadAvatar(isEventIntegral);
	}

	public static ImageView getCameraIcon(UserRegisterActivity act) {
		return act.cameraIcon;
	}

	
}
