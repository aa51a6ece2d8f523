/*
 * Phone registration screen. It requests an SMS verification code through the checkcode endpoint,
 * and the code button stays locked for 60 seconds after a request. The action-bar text links back
 * to login, and the code and register buttons get external listeners that work on the activity
 * through the static accessors at the end. The lock's start time lives in the countDownInfo
 * preferences file, which the change-password screen also uses, so a lock begun on either screen
 * is resumed on both. A main-thread Handler runs the countdown task, which lowers count_down_end.
 */
package co.welvonix.welvonix.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.MobileValidateCodeParams;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import unnamed.MobileRegisterLoginClickListener;
import unnamed.MobileRegisterSendCodeListener;
import unnamed.MobileRegisterSubmitListener;
import unnamed.MobileRegisterCodeSentCallback;
import unnamed.MobileRegisterCountdownTask;

/**
 * 
 * 注册界面
 * 
 */
public class MobileRegisterActivity extends BaseActivity {

	private EditText phoneNumEdit;//手机号码输入框
	private EditText validateCodeEdit;//验证码输入框
	private EditText passwordEdit;//密码输入框
	private Button validateCodeButton;//验证码按钮
	private Button registerButton;//注册按钮
	private ImageView okImage;
	/**
	 * Written here only by startCountDown and by setCountDownEnd, the route the countdown task
	 * uses.
	 */
	private long count_down_end;//倒计时剩余时间（毫秒）
	/**
	 * Pixel value of ten density-independent pixels, computed once in onCreate for the code
	 * button's padding.
	 */
	private int dp10;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_register);
		setIsBackToMainpage(false);
		setActionBarTitleAndText(R.string.mobile_register, R.string.login);
		// Wired before the views are looked up, because actionbar_text comes from BaseActivity,
		// not from this layout.
		actionbar_text.setOnClickListener(new MobileRegisterLoginClickListener(this));
		phoneNumEdit = (EditText)findViewById(R.id.edittext_phonenum);
		validateCodeEdit = (EditText)findViewById(R.id.edittext_validate_code);
		passwordEdit = (EditText)findViewById(R.id.edittext_phonepwd);
		validateCodeButton = (Button)findViewById(R.id.button_validate_code);
		registerButton = (Button)findViewById(R.id.button_register);
		okImage = (ImageView)findViewById(R.id.image_ok);
		dp10 = Utils.dp2px(context, 10.0F);

		
		// Remaining lock seconds are 60 minus the whole seconds elapsed. A start stored 59.9 s ago
		// truncates to 59, leaving 1 s, so the countdown restarts at 1000 ms. At 60 s or more the
		// result is zero or negative and the button keeps its normal state.
		SharedPreferences settings = getSharedPreferences("countDownInfo", MODE_PRIVATE);
		long lastCountDownTimeStamp = settings.getLong("lastCountDownTime", 0);
		long count_down_need = 60 - (System.currentTimeMillis() - lastCountDownTimeStamp) / 1000;
		if(count_down_need > 0){//之前有一个倒计时没有完成
			startCountDown(count_down_need * 1000);
		}
		validateCodeButton.setOnClickListener(new MobileRegisterSendCodeListener(this));
		registerButton.setOnClickListener(new MobileRegisterSubmitListener(this));
	}

	private void requestValidateCode(String validateCode) {
		String phoneNum = phoneNumEdit.getText().toString();
		// The digest is MD5 over the code with fixed strings before and after it, sent next to the
		// plain code and phone number.
		MobileValidateCodeParams param = new MobileValidateCodeParams(phoneNum, validateCode, Utils.md5("SALT_PREFIX_PLACEHOLDER" + validateCode + "SALT_SUFFIX_PLACEHOLDER"));
		String params = new Gson().toJson(param);
		// MobileRegisterCodeSentCallback receives this activity and handles the server reply.
		WelvonixHttpClient.post(mActivity, "checkcode", params, new MobileRegisterCodeSentCallback(this));
	}


	private void startCountDown(long countDownTime) {
		validateCodeButton.setBackgroundResource(R.drawable.shape_button_forbidden);
		// A new background may carry its own padding, so dp10 is applied on all four sides after
		// the swap.
		validateCodeButton.setPadding(dp10, dp10, dp10, dp10);
		validateCodeButton.setEnabled(false);
		okImage.setVisibility(View.VISIBLE);
		count_down_end = countDownTime;
		// Created on the calling thread, so the task and its reposts run on that thread's looper.
		// post defers the first step, so nothing runs inside this call.
		Handler handler = new Handler();
		handler.post(new MobileRegisterCountdownTask(this, handler));
	}

	/**
	 * Saves the current time as the lock start. The onCreate check reads this value back on the
	 * next visit.
	 */
	private void saveCountDownStart(){
		//记录倒计时开始的时间
		SharedPreferences settings = getSharedPreferences("countDownInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("lastCountDownTime", System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Static accessors let the external listener, callback and countdown classes use this
	 * instance's private views, fields and methods.
	 */
	public static EditText getPhoneNumEdit(MobileRegisterActivity act) {
		return act.phoneNumEdit;
	}

	public static Button getValidateCodeButton(MobileRegisterActivity act) {
		return act.validateCodeButton;
	}

	public static void triggerStartCountDown(MobileRegisterActivity act, long timeGap) {
		act.startCountDown(timeGap);
	}

	public static EditText getValidateCodeEdit(MobileRegisterActivity act) {
		return act.validateCodeEdit;
	}

	public static EditText getPasswordEdit(MobileRegisterActivity act) {
		return act.passwordEdit;
	}

	public static ImageView getOkImage(MobileRegisterActivity act) {
		return act.okImage;
	}

	public static long getCountDownEnd(MobileRegisterActivity act) {
		return act.count_down_end;
	}

	/**
	 * Returns the value just stored, so a caller can assign and read in one step.
	 */
	public static long setCountDownEnd(MobileRegisterActivity act,
			long count_down_end) {
		act.count_down_end = count_down_end;
		return act.count_down_end;
	}

	public static void triggerRequestValidateCode(MobileRegisterActivity act, String validateCode) {
		act.requestValidateCode(validateCode);
	}

	public static int getPadding(MobileRegisterActivity act) {
		return act.dp10;
	}

	public static void triggerSaveCountDownStart(MobileRegisterActivity act) {
		act.saveCountDownStart();
	}
	
	
}
