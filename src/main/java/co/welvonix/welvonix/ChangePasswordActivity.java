/*
 * Screen for requesting a verification code for a mobile number and submitting a new password. A
 * 60-second cooldown on the send-code button carries over across restarts through
 * SharedPreferences. onCreate looks up the views, works out what is left of any earlier cooldown
 * and hands the clicks to separate listener classes. Those listeners, the code callback and the
 * countdown runnable reach this activity's private fields and methods only through the static
 * accessors. requestCode sends a JSON body containing a hashed key and passes the result to
 * PasswordCodeCallback.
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

import unnamed.SendCodeClickListener2;
import unnamed.SubmitClickListener2;
import unnamed.PasswordCodeCallback;
import unnamed.CountDownRunnable2;

public class ChangePasswordActivity extends BaseActivity {
    private EditText mobileInput;
    private EditText passwordInput;
    private EditText repeatPasswordInput;
    private Button sendCodeButton;
    private Button submitButton;
    private ImageView progressImage;

    private long countDownRemaining;
    private int paddingPx;

    // 供外部监听类访问
    public static EditText getMobileInput(ChangePasswordActivity activity) {
        return activity.mobileInput;
    }

    public static void accessStartCountDown(ChangePasswordActivity activity, long countDown) {
        activity.startCountDown(countDown);
    }

    public static void accessRequestCode(ChangePasswordActivity activity, String code) {
        activity.requestCode(code);
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static long setCountDownRemaining(ChangePasswordActivity activity, long countDownRemaining) {
        activity.countDownRemaining = countDownRemaining;
        return countDownRemaining;
    }

    public static void accessSaveCountDownStart(ChangePasswordActivity activity) {
        activity.saveCountDownStart();
    }

    public static EditText getPasswordInput(ChangePasswordActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getRepeatPasswordInput(ChangePasswordActivity activity) {
        return activity.repeatPasswordInput;
    }

    public static long getCountDownRemaining(ChangePasswordActivity activity) {
        return activity.countDownRemaining;
    }

    public static Button getSendCodeButton(ChangePasswordActivity activity) {
        return activity.sendCodeButton;
    }

    public static int getPaddingPx(ChangePasswordActivity activity) {
        return activity.paddingPx;
    }

    public static ImageView getProgressImage(ChangePasswordActivity activity) {
        return activity.progressImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        setActionBarTitle(R.string.change_password);

        mobileInput = (EditText) findViewById(R.id.input_mobile);
        passwordInput = (EditText) findViewById(R.id.input_password);
        repeatPasswordInput = (EditText) findViewById(R.id.input_repeat_password);
        sendCodeButton = (Button) findViewById(R.id.button_send_code);
        submitButton = (Button) findViewById(R.id.button_submit);
        progressImage = (ImageView) findViewById(R.id.loading_progress_image);

        // 10 dp converted to pixels for this device's density. It is reapplied as padding whenever
        // the send button is disabled.
        paddingPx = Utils.dp2px(context, 10);

        SharedPreferences preferences = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE);
        long lastCountDownTime = preferences.getLong("lastCountDownTime", 0);
        // Example: if the last countdown started 15 s ago, integer division gives 15, so countDown
        // is 45 and the timer resumes with 45000 ms. With no stored time the default of 0 makes
        // the elapsed time huge, countDown goes negative and no timer starts.
        long countDown = 60 - (System.currentTimeMillis() - lastCountDownTime) / 1000;
        if (countDown > 0) {
            startCountDown(countDown * 1000);
        }

        sendCodeButton.setOnClickListener(new SendCodeClickListener2(this));
        submitButton.setOnClickListener(new SubmitClickListener2(this));
    }

    /**
     * The mobile number is read from the input when this is called. The key is the code wrapped
     * between two fixed strings and passed through Utils.md5. Gson serialises the three values,
     * and they are posted to the "password" path.
     */
    private void requestCode(String code) {
        String mobile = mobileInput.getText().toString();
        String key = "SALT_PREFIX" + code + "SALT_SUFFIX";
        key = Utils.md5(key);
        MobileValidateCodeParams params = new MobileValidateCodeParams(mobile, code, key);
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);



        WelvonixHttpClient.post(mActivity, "password", jsonString, new PasswordCodeCallback(this));
    }

    /**
     * countDown is in milliseconds. Padding is set after the background, because changing the
     * background resource can replace the view's padding. The Handler is created on the calling
     * thread and is passed to the runnable along with this activity, and the runnable reads
     * countDownRemaining through the accessors.
     */
    private void startCountDown(long countDown) {
        sendCodeButton.setBackgroundResource(R.drawable.button_play_disabled);
        sendCodeButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        sendCodeButton.setEnabled(false);
        progressImage.setVisibility(View.VISIBLE);

        countDownRemaining = countDown;
        Handler countHandler = new Handler();
        countHandler.post(new CountDownRunnable2(this, countHandler));
    }

    /**
     * Stores the wall-clock start time under the key that onCreate reads, so a recreated screen
     * can resume the remaining cooldown. apply writes in the background without blocking.
     */
    private void saveCountDownStart() {
        SharedPreferences preferences = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastCountDownTime", System.currentTimeMillis());
        editor.apply();
    }



}
