/*
 * Collects the profile needed to create an account after a social ("sina" or "weixin") or phone
 * sign-in, then posts it as JSON to the "user" endpoint. onCreate reads the sign-in extras, wires
 * the views, prefills account and user data from those extras, and starts a GPS lookup. Results
 * from the city picker and from a taken photo come back through onActivityResult. Click, text,
 * GPS, upload, avatar-loading and register callbacks are separate classes that receive this
 * activity.
 */
package co.welvonix.welvonix;

import android.app.Activity;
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
import co.welvonix.httpmodule.RegisterAccount;
import co.welvonix.httpmodule.RegisterUser;
import co.welvonix.httpmodule.SocialToken;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NameTextWatcher;
import unnamed.ActivityClickListener;
import unnamed.RegisterCallback;
import unnamed.GpsCallback2;
import unnamed.UploadCallback2;
import unnamed.LoadAvatarTask;

public class UserRegisterActivity extends BaseActivity {
    private RelativeLayout layoutRoot;

    private ImageView imageAvatar, imageUploadIcon, imageGender;
	private EditText editName, editInviteCode;
	private TextView textCity, textNext;
    private LinearLayout layoutAvatar, layoutCity, layoutGender, layoutInvite;

	/**
	 * Stored Weibo token, read only in the "sina" branch of prepareRegisterData.
	 */
	private Oauth2AccessToken weiboToken;
	/**
	 * Indices of the last picked province and city into the Constants arrays; both are 0 until the
	 * city picker returns.
	 */
	private int provinceId, cityId;
	private String platform, loginString, validateCode;
	private String phonePwd, phoneNum;
	/**
	 * isSubmitting is set once a valid form starts submitting. hasNewPic lets submitForm skip the
	 * stored-pic check and holds back postRegister. isPhotoTaken is set when a photo result
	 * arrives.
	 */
	private boolean isSubmitting, hasNewPic, isPhotoTaken;
	private RegisterAccount registerAccount;
	private RegisterUser registerUser;
	private View.OnClickListener clickListener = new ActivityClickListener(this);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setActionBarTitle(R.string.register_title);
		setIsBackToMainpage(false);
		isSubmitting = false;
        hasNewPic = false;
        isPhotoTaken = false;
        Intent intent = getIntent();
		platform = intent.getStringExtra("platform");
		loginString = intent.getStringExtra("loginstring");
		phonePwd = intent.getStringExtra("phonepwd");
		phoneNum = intent.getStringExtra("phonenum");
		validateCode = intent.getStringExtra("validate_code");

		// initViews must run before prepareRegisterData, which writes the name field and the
		// gender icon for social sign-ins.
		initViews();
		prepareRegisterData();
		provinceId = 0;
		cityId = 0;
		// The GPS lookup starts last; its result is handled by GpsCallback2.
		locateGps();
	}

	private void initViews() {
        imageAvatar = (ImageView) findViewById(R.id.image_upload_avatar);
        imageUploadIcon = (ImageView) findViewById(R.id.image_upload_icon);
        imageGender = (ImageView) findViewById(R.id.image_register_gender);
        editName = (EditText) findViewById(R.id.edittext_register_name);
		textCity = (TextView) findViewById(R.id.text_register_city);
		textNext = (TextView) findViewById(R.id.text_register_next);
        editInviteCode = (EditText) findViewById(R.id.edittext_invite_code);
        layoutAvatar = (LinearLayout) findViewById(R.id.layout_select_avatar);
        layoutRoot = (RelativeLayout) findViewById(R.id.layout_register_root);
        layoutCity = (LinearLayout) findViewById(R.id.layout_register_city);
        layoutGender = (LinearLayout) findViewById(R.id.layout_register_gender);
        layoutInvite = (LinearLayout) findViewById(R.id.layout_invite_code);
		// The same ActivityClickListener instance serves every clickable view here.
		textNext.setOnClickListener(clickListener);
		layoutRoot.setOnClickListener(clickListener);
        layoutGender.setOnClickListener(clickListener);
		layoutAvatar.setOnClickListener(clickListener);
        layoutCity.setOnClickListener(clickListener);
        layoutInvite.setOnClickListener(clickListener);
		editName.addTextChangedListener(new NameTextWatcher(this));
	}

	private void updateGenderIcon() {
		// Gender 1 shows the male icon; any other value, including 0, shows the female one.
		if(registerUser.gender==1)
			imageGender.setImageResource(R.drawable.icon_male);
		else
			imageGender.setImageResource(R.drawable.icon_female);
	}

	/** 验证fields并提交 */
	private void submitForm(boolean hidesHud) {
		// Checks run in the order name, city, avatar, and stop at the first failure, each showing
		// its own toast.
		if(!Utils.checkName(editName.getText().toString()))
			Toast.makeText(context, R.string.name_error, Toast.LENGTH_SHORT).show();
		else if(!isCityChosen())
			Toast.makeText(context, R.string.select_location_error, Toast.LENGTH_SHORT).show();
        else if(!hasNewPic && (registerUser.pic == null || TextUtils.isEmpty(registerUser.pic)))
            Toast.makeText(context, R.string.select_avatar_error, Toast.LENGTH_SHORT).show();
		else {
			isSubmitting = true;
            // With a new avatar pending, only the upload dialog opens and nothing is posted here;
            // otherwise registration is posted at once, with hidesHud passed on.
            if(hasNewPic)
                showMyDialog("正在上传图片", false);
            else {
                showMyDialog("正在注册账号", false);
                postRegister(hidesHud);
            }
		}
	}

	private void postRegister(boolean hidesHud) {
		// The name is read again at post time, so edits made after validation are what gets sent.
		registerUser.name = editName.getText().toString();
        String inviteCodeString = editInviteCode.getText().toString();
		String jsonString = null;
		JSONObject accountObject = new JSONObject();
		JSONArray locationArray = new JSONArray();
		JSONObject jsonBodyObject = new JSONObject();
		JSONObject userObject = new JSONObject();
		//account
		try {
			// Both social platforms send the same five account fields. Any other platform value is
			// sent as a phone account, with a password and verification code in place of token
			// data.
			if(registerAccount.platform.equals("sina")) {
				accountObject.put("expires_date", registerAccount.expires_date);
				accountObject.put("pid", registerAccount.pid);
				accountObject.put("platform", registerAccount.platform);
				accountObject.put("screen_name", registerAccount.screen_name);
				accountObject.put("token", registerAccount.token);
			} else if(registerAccount.platform.equals("weixin")) {
				accountObject.put("expires_date", registerAccount.expires_date);
				accountObject.put("pid", registerAccount.pid);
				accountObject.put("platform", registerAccount.platform);
				accountObject.put("screen_name", registerAccount.screen_name);
				accountObject.put("token", registerAccount.token);
			} else {
				accountObject.put("password", registerAccount.password);
				accountObject.put("pid", registerAccount.pid);
				accountObject.put("platform", registerAccount.platform);
				accountObject.put("verification_code", registerAccount.verification_code);
			}
			//user
			userObject.put("pic", registerUser.pic);
			userObject.put("name", registerUser.name);
			userObject.put("gender", registerUser.gender);
			userObject.put("province", registerUser.province);
			userObject.put("city", registerUser.city);
            // invite_llid is added only when Utils.isStringNotNull accepts the typed code;
            // otherwise the key is left out.
            if(Utils.isStringNotNull(inviteCodeString))
                userObject.put("invite_llid", inviteCodeString);
			// location always has two entries, because prepareRegisterData sizes the array to two;
			// each stays 0.0 unless it is set elsewhere before posting.
			locationArray.put(registerUser.location[0]);
			locationArray.put(registerUser.location[1]);
			userObject.put("location", locationArray);
			// Body shape: {"user": {...}, "account": {...}}.
			jsonBodyObject.put("user", userObject);
			jsonBodyObject.put("account", accountObject);
			jsonString = jsonBodyObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the body carries password and token, so only its size is logged
		mLog("registerJson length = " + (jsonString == null ? 0 : jsonString.length()));
		// Inherited helpers post the body; RegisterCallback handles the response and receives
		// hidesHud.
		WelvonixHttpClient.post(mActivity, "user", jsonString, new RegisterCallback(this, hidesHud));
	}

	/** 定位用户当前地址 */
	private void locateGps() { WelvonixGpsHelper.getInstance().getGps(mActivity, new GpsCallback2(this)); }

	private boolean isCityChosen() {
		// A city counts as chosen once the label no longer equals the placeholder resource; case 3
		// of onActivityResult replaces it with "province city".
		String unchosenString = getResources().getString(R.string.register_unchosen_city);
		String cityString = textCity.getText().toString();
		if(cityString.equals(unchosenString)) return false;
		else return true;
	}

	/** 准备register信息 */
	private void prepareRegisterData() {
		// Fresh account and user objects are built on every call, and location is sized to the two
		// entries that postRegister reads.
		registerAccount = new RegisterAccount();
		registerUser = new RegisterUser();
		registerUser.location = new double[2];
		//默认用户性别为“男”
		registerUser.gender = 1;
		registerAccount.platform = platform;
		// For "sina", the screen name and gender come from the login JSON, while expiry, uid and
		// token come from the stored Weibo token.
		if(registerAccount.platform.equals("sina")) {
			SocialToken socialToken = decodeJson(SocialToken.class, loginString);
			weiboToken = AccessTokenKeeper.readAccessToken(context);
			registerAccount.screen_name = socialToken.screen_name;
			registerAccount.expires_date = weiboToken.getExpiresTime();
			registerAccount.pid = weiboToken.getUid();
			registerAccount.token = weiboToken.getToken();
			//设置nickname为login返回的screen_name
			editName.setText(registerAccount.screen_name);
			// Gender "m" maps to 1; anything else maps to 0.
			if(socialToken.gender.equals("m"))
				registerUser.gender = 1;
			else
				registerUser.gender = 0;
			updateGenderIcon();
			// The avatar fetch runs on the shared executor, using the large Weibo avatar URL.
			new LoadAvatarTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(), socialToken.avatar_large);
		} else if(registerAccount.platform.equals("weixin")) {
			// For "weixin", all four account fields come from the login JSON itself.
			SocialToken socialToken = decodeJson(SocialToken.class, loginString);
			registerAccount.expires_date = socialToken.expires_date;
			registerAccount.pid = socialToken.pid;
			registerAccount.screen_name = socialToken.screen_name;
			registerAccount.token = socialToken.token;
			if(socialToken.gender.equals("m"))
				registerUser.gender = 1;
			else
				registerUser.gender = 0;
			updateGenderIcon();
			editName.setText(registerAccount.screen_name);
			// The avatar is fetched from headimgurl on the same executor.
			new LoadAvatarTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(), socialToken.headimgurl);
		} else {
			// Phone sign-up keeps the password, the number as pid, and the verification code from
			// the intent extras; name and avatar are left for the user to supply.
			registerAccount.password = phonePwd;
			registerAccount.pid = phoneNum;
			registerAccount.verification_code = validateCode;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if(resultCode == Activity.RESULT_OK)
			switch (requestCode) {
				// 选择城市后，更新界面
				case 3:
					// getInt returns 0 for a missing key, which selects the first province and
					// city.
					int provinceId = data.getExtras().getInt("provinceId");
					int cityId = data.getExtras().getInt("cityId");
					this.provinceId = provinceId;
					this.cityId = cityId;
					String province = Constants.PROVINCES[provinceId];
					String city = Constants.CITIES[provinceId][cityId];
					registerUser.province = Constants.PROVINCE_ID[provinceId];
					// The city code is the province code times 100 plus the 1-based city index:
					// province code 11 with cityId 2 gives 2 + 1100 + 1 = 1103.
					registerUser.city = cityId + registerUser.province * 100 + 1;
					textCity.setText(province + " " + city);
					// Green text only marks the choice; isCityChosen compares the label text
					// alone.
					textCity.setTextColor(getResources().getColor(R.color.text_green_color));
					break;
                case 6:
                    // A taken photo is uploaded straight away, with needsCrop false.
                    isPhotoTaken = true;
                    uploadAvatar(false);
                    break;
			}
	}

    private void uploadAvatar(boolean needsCrop) {
        // The cached copy for the local image URI is deleted first, so loadPersonImage shows the
        // new file rather than an old bitmap cached under the same path.
        File file = imageLoader.getDiskCache().get("file://" + Utils.getImagePath(context));
        if (file.exists()) file.delete();
        loadPersonImage("file://" + Utils.getImagePath(context), imageAvatar);
        // hasNewPic is set before the upload finishes, so a submit during the upload passes the
        // avatar check.
        hasNewPic = true;
        String imageName = Utils.getUserAvatarName(context);
        imageUploadIcon.setVisibility(View.GONE);
        // UploadCallback2 receives imageName and needsCrop to handle the finished upload.
        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest", imageName, new UploadCallback2(this, imageName, needsCrop));
    }
}
