/*
 * Phone login screen. It looks up the phone, password, login button and forgot-password views and
 * passes itself to three external listeners: one for the action-bar register text, one for
 * forgot-password and one for submit. The listeners read the typed phone number and password
 * through the two static accessors, because the fields are private.
 */
package co.welvonix.welvonix.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import unnamed.MobileLoginRegisterClickListener;
import unnamed.MobileLoginChangePasswordClickListener;
import unnamed.MobileLoginSubmitListener;

/**
 * 
 * 手机登陆界面
 * 
 *
 */
public class MobileLoginActivity extends BaseActivity {
	
	private Button loginButton;//登陆按钮
	private EditText phoneEdit;//手机号码输入框
	private EditText passwordEdit;//密码输入框
	private TextView forgetPasswordText;//忘记密码文字按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_login);
		setIsBackToMainpage(false);
		// The action-bar text shows the register string, and actionbar_text, inherited from
		// BaseActivity, is the view given the register listener below.
		setActionBarTitleAndText(R.string.mobile_login, R.string.register);
		loginButton = (Button)findViewById(R.id.button_mobile_login);
		phoneEdit = (EditText)findViewById(R.id.edittext_phonenum);
		passwordEdit = (EditText)findViewById(R.id.edittext_phonepwd);
		forgetPasswordText = (TextView)findViewById(R.id.text_forget_password);
		actionbar_text.setOnClickListener(new MobileLoginRegisterClickListener(this));
		forgetPasswordText.setOnClickListener(new MobileLoginChangePasswordClickListener(this));
		loginButton.setOnClickListener(new MobileLoginSubmitListener(this));
		
	}

	/**
	 * Returns the given instance's private phone field so that listener classes can read what the
	 * user typed.
	 */
	public static EditText getPhoneEdit(MobileLoginActivity act) {
		return act.phoneEdit;
	}

	public static EditText getPasswordEdit(MobileLoginActivity act) {
		return act.passwordEdit;
	}
	
}
