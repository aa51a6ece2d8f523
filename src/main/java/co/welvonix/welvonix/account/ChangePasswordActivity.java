/*
 * Lets a user ask for an SMS verification code for a phone number and then submit a new password,
 * while the code button stays locked for 60 seconds. onCreate looks up the views and hands the
 * activity to external click listeners, which reach its private views, countdown value and methods
 * only through the static accessors at the end. The lock's start time is kept in the preferences
 * file countDownInfo, so reopening the screen within 60 seconds resumes the lock. The countdown
 * task, run by a main-thread Handler, reads and lowers count_down_end.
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

import unnamed.ChangePasswordSendCodeListener;
import unnamed.ChangePasswordSubmitListener;
import unnamed.ChangePasswordCountdownCallback;
import unnamed.ChangePasswordCountdownTask;

/**
 * 
 * 修改密码界面
 * 
 * 与注册界面几乎完全相同，可抽出一个父类？
 * 
 *
 */
public class ChangePasswordActivity extends BaseActivity {
	
	private EditText phoneNumEdit;//手机号码输入框
	private EditText validateCodeEdit;//验证码输入框
	private EditText passwordEdit;//密码输入框
	private Button validateCodeButton;//验证码按钮
	private Button commitButton;//提交按钮
	private ImageView okImage;
	/**
	 * Within this class it is written only by startCountDown and by setCountDownEnd, which the
	 * countdown task calls.
	 */
	private long count_down_end;//倒计时剩余时间（毫秒）
	/**
	 * Ten density-independent pixels converted to pixels once in onCreate, and applied again as
	 * the code button's padding each time its background is swapped.
	 */
	private int dp10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		setActionBarTitle(R.string.change_password);
		phoneNumEdit = (EditText)findViewById(R.id.edittext_phonenum);
		validateCodeEdit = (EditText)findViewById(R.id.edittext_validate_code);
		passwordEdit = (EditText)findViewById(R.id.edittext_phonepwd);
		validateCodeButton = (Button)findViewById(R.id.button_validate_code);
		commitButton = (Button)findViewById(R.id.button_commit);
		okImage = (ImageView)findViewById(R.id.image_ok);
		dp10 = Utils.dp2px(context, 10.0F);

		
		// Resumes an unfinished lock. If the stored start was 25.4 s ago, the elapsed time
		// truncates to 25, leaving 35, so the countdown restarts at 35000 ms. With no stored key
		// the default 0 makes the elapsed time the whole epoch, the result is negative and no
		// countdown starts.
		SharedPreferences settings = getSharedPreferences("countDownInfo", MODE_PRIVATE);
		long lastCountDownTimeStamp = settings.getLong("lastCountDownTime", 0);
		long count_down_need = 60 - (System.currentTimeMillis() - lastCountDownTimeStamp) / 1000;
		if(count_down_need > 0){//之前有一个倒计时没有完成
			startCountDown(count_down_need * 1000);
		}
		validateCodeButton.setOnClickListener(new ChangePasswordSendCodeListener(this));
		commitButton.setOnClickListener(new ChangePasswordSubmitListener(this));
	}

	private void requestValidateCode(String validateCode) {
		String phoneNum = phoneNumEdit.getText().toString();
		// The body carries the phone number, the code and an MD5 digest of the code wrapped in
		// fixed prefix and suffix strings. The response is handled by
		// ChangePasswordCountdownCallback.
		MobileValidateCodeParams param = new MobileValidateCodeParams(phoneNum, validateCode, Utils.md5("SALT_PREFIX_PLACEHOLDER" + validateCode + "SALT_SUFFIX_PLACEHOLDER"));
		String params = new Gson().toJson(param);
		// Posted to the password endpoint. The register screen sends the same kind of body to
		// checkcode instead.
		WelvonixHttpClient.post(mActivity, "password", params, new ChangePasswordCountdownCallback(this));
	}

	private void startCountDown(long countDownTime) {
		// Setting a background drawable can replace the view's padding, so the dp10 padding is set
		// again right after it.
		validateCodeButton.setBackgroundResource(R.drawable.shape_button_forbidden);
		validateCodeButton.setPadding(dp10, dp10, dp10, dp10);
		validateCodeButton.setEnabled(false);
		okImage.setVisibility(View.VISIBLE);
		count_down_end = countDownTime;
		// The Handler binds to the calling thread's looper. post queues the first countdown step
		// for a later pass of that loop instead of running it inline.
		Handler handler = new Handler();
		handler.post(new ChangePasswordCountdownTask(this, handler));
	}

	/**
	 * apply writes asynchronously. The register screen reads the same file and key, so a lock
	 * started here also shows there.
	 */
	private void saveCountDownStart(){
		//记录倒计时开始的时间
		SharedPreferences settings = getSharedPreferences("countDownInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("lastCountDownTime", System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Static accessors let the external listener, callback and task classes reach the private
	 * state of a given instance.
	 */
	public static EditText getPhoneNumEdit(ChangePasswordActivity act) {
		return act.phoneNumEdit;
	}

	public static Button getValidateCodeButton(ChangePasswordActivity act) {
		return act.validateCodeButton;
	}

	public static void triggerStartCountDown(ChangePasswordActivity act, long timeGap) {
		act.startCountDown(timeGap);
	}

	public static EditText getValidateCodeEdit(ChangePasswordActivity act) {
		return act.validateCodeEdit;
	}

	public static EditText getPasswordEdit(ChangePasswordActivity act) {
		return act.passwordEdit;
	}

	public static ImageView getOkImage(ChangePasswordActivity act) {
		return act.okImage;
	}

	public static long getCountDownEnd(ChangePasswordActivity act) {
		return act.count_down_end;
	}

	/**
	 * Stores the remaining milliseconds and returns the value just stored.
	 */
	public static long setCountDownEnd(ChangePasswordActivity act,
			long count_down_end) {
		act.count_down_end = count_down_end;
		return act.count_down_end;
	}

	public static void triggerRequestValidateCode(ChangePasswordActivity act, String validateCode) {
		act.requestValidateCode(validateCode);
	}

	public static int getPadding(ChangePasswordActivity act) {
		return act.dp10;
	}

	public static void triggerSaveCountDownStart(ChangePasswordActivity act) {
		act.saveCountDownStart();
	}
}
