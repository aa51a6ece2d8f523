/*
 * Handles mobile registration input: phone, verification code and password, with a send-code
 * button and a next-step button. saveCountDownTime stores a start time in shared preferences, and
 * onCreate resumes any countdown still within 60 seconds of it, so reopening the screen keeps the
 * send button locked. CountDownRunnable3 does the ticking on a Handler, working from
 * countDownMillis. The static accessors give it, the click listeners and CheckCodeCallback in the
 * other package access to the private views, the timer value and the request method.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.MobileValidateCodeParams;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import unnamed.RegisterBackClickListener;
import unnamed.SendCodeClickListener3;
import unnamed.NextStepClickListener;
import unnamed.CheckCodeCallback;
import unnamed.CountDownRunnable3;

public class MobileRegisterActivity extends BaseActivity {

    private EditText phoneEdit, codeEdit, passwordEdit;
    private Button nextButton, sendCodeButton;
    private long countDownMillis;
    private ImageView countDownIcon;
    private int iconPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mobile);
        setIsBackToMainpage(false);
        setActionBarTitleAndText(R.string.register, R.string.register_action);

        actionbar_text.setOnClickListener(new RegisterBackClickListener(MobileRegisterActivity.this));

        phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
        codeEdit = (EditText) findViewById(R.id.register_code_edit);
        passwordEdit = (EditText) findViewById(2131493059);
        sendCodeButton = (Button) findViewById(R.id.register_code_button);
        nextButton = (Button) findViewById(R.id.mobile_register_next_step);
        countDownIcon = (ImageView) findViewById(R.id.mobile_register_count_down);

        // 10dp converted to pixels for this display; startCountDown applies it as the disabled
        // send button's padding.
        iconPadding = Utils.dp2px(context, 10);

        SharedPreferences settings = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE);
        long lastCountDownTime = settings.getLong("lastCountDownTime", 0);
        // Remaining seconds are 60 minus the whole seconds elapsed. A time saved 15,900 ms ago
        // gives 15, leaving 45, so the countdown restarts at 45000 ms. With no saved time, the
        // default 0 makes the elapsed time huge and leftSec negative, so no countdown starts.
        long leftSec = (60 - (System.currentTimeMillis() - lastCountDownTime) / 1000);
        if (leftSec > 0) {
            startCountDown(leftSec * 1000);
        }

        sendCodeButton.setOnClickListener(new SendCodeClickListener3(MobileRegisterActivity.this));
        nextButton.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * 验证验证码
     */
    private void requestCheckCode(String verifyCode) {

        String phone = phoneEdit.getText().toString();
        // The token is the MD5 of the code between two fixed strings. It is sent with the phone
        // and code as a JSON body, and CheckCodeCallback receives the reply.
        String token = Utils.md5("small" + verifyCode + "sun");
        MobileValidateCodeParams params = new MobileValidateCodeParams(phone, verifyCode, token);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        WelvonixHttpClient.post(mActivity, "checkcode", json, new CheckCodeCallback(MobileRegisterActivity.this));
    }

    /**
     * Gives the send button its disabled look and state, shows the countdown icon and stores the
     * remaining time. Then it posts CountDownRunnable3 on a new Handler bound to the calling
     * thread's looper. countDownMillis is set before the post because the runnable reads it.
     */
    private void startCountDown(long millis) {
        sendCodeButton.setBackgroundResource(R.drawable.input_bg_disable);
        sendCodeButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        sendCodeButton.setEnabled(false);
        countDownIcon.setVisibility(View.VISIBLE);
        countDownMillis = millis;

        final Handler countDownHandler = new Handler();
        countDownHandler.post(new CountDownRunnable3(MobileRegisterActivity.this, countDownHandler));
    }

    /**
     * Records the current time as the countdown start. apply writes in the background, and
     * onCreate reads the value back to compute the time left.
     */
    private void saveCountDownTime() {
        SharedPreferences settings = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("lastCountDownTime", System.currentTimeMillis());
        editor.apply();
    }

    public static EditText getPhoneEdit(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.phoneEdit;
    }

    public static EditText getCodeEdit(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.codeEdit;
    }

    public static EditText getPasswordEdit(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.passwordEdit;
    }

    public static Button getSendCodeButton(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.sendCodeButton;
    }

    public static long getCountDownMillis(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.countDownMillis;
    }

    public static int getIconPadding(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.iconPadding;
    }

    public static ImageView getCountDownIcon(MobileRegisterActivity mobileRegisterActivity) {
        return mobileRegisterActivity.countDownIcon;
    }

    /**
     * Returns the stored value, so a caller can assign and test it in one expression.
     */
    public static long setCountDownMillis(MobileRegisterActivity mobileRegisterActivity, long millis) {
        return mobileRegisterActivity.countDownMillis = millis;
    }

    public static void checkCode(MobileRegisterActivity mobileRegisterActivity, String verifyCode) {
        mobileRegisterActivity.requestCheckCode(verifyCode);
    }

    public static void startCountDown(MobileRegisterActivity mobileRegisterActivity, long millis) {
        mobileRegisterActivity.startCountDown(millis);
    }

    public static void saveCountDownTime(MobileRegisterActivity mobileRegisterActivity) {
        mobileRegisterActivity.saveCountDownTime();
    }
}
