/*
 * Binds a phone number and password by requesting a validation code, with a 60-second wait between
 * requests. The time of the last request is kept in the "countDownInfo" preferences, so onCreate
 * can resume a countdown that was still running when the screen closed. sendValidateCode posts a
 * signed JSON body and hands the reply to ValidateCodeResponseHandler. startCountDown disables the
 * send button and hands the timing to CountDownRunnable through countDownRemaining.
 */
package co.welvonix.welvonix;

import android.app.Activity;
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

import unnamed.SendCodeClickListener;
import unnamed.SubmitClickListener;
import unnamed.ValidateCodeResponseHandler;
import unnamed.CountDownRunnable;

public class BindPhoneActivity extends BaseActivity {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private Button sendCodeButton;
    private Button submitButton;

    private ImageView countdownIcon;

    private int padding;

    /**
     * Milliseconds left in the current countdown, set by startCountDown.
     */
    private long countDownRemaining;

    private String pendingCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);

        setActionBarTitle(R.string.bindmobileandpassword);

        phoneInput = (EditText) findViewById(R.id.mobileInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        confirmInput = (EditText) findViewById(R.id.confirmInput);
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);

        submitButton = (Button) findViewById(R.id.submitButton);
        countdownIcon = (ImageView) findViewById(R.id.countdownIcon);
        padding = Utils.dp2px(context, 10);

        SharedPreferences sp = getSharedPreferences("countDownInfo", Activity.MODE_PRIVATE);
        long lastCountDownTime = sp.getLong("lastCountDownTime", 0);
        // Seconds left of the 60-second window. A request 25 s ago gives 35 and a 35000 ms
        // countdown; with no saved time the result is far below zero and no countdown starts.
        long leftTime = (60L - (System.currentTimeMillis() - lastCountDownTime) / 1000);
        if (leftTime > 0) {
            startCountDown(leftTime * 1000);
        }

        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void sendValidateCode(String promotionCode) {
        String phone = phoneInput.getText().toString();
        MobileValidateCodeParams params = new MobileValidateCodeParams(
                phone, promotionCode, Utils.md5("small" + promotionCode + "sun"));
        String entity = new Gson().toJson(params);
        WelvonixHttpClient.post(mActivity, "password", entity, new ValidateCodeResponseHandler(this));
    }

    private void startCountDown(long time) {
        sendCodeButton.setBackgroundResource(R.drawable.btn_grey);
        sendCodeButton.setPadding(padding, padding, padding, padding);
        sendCodeButton.setEnabled(false);
        countdownIcon.setVisibility(View.VISIBLE);
        countDownRemaining = time;

        // The Handler binds to the calling thread's looper, so the first CountDownRunnable step
        // runs on that thread.
        Handler handler = new Handler();
        handler.post(new CountDownRunnable(this, handler));
    }

    /**
     * Records the current time as the start of the 60-second window that onCreate checks.
     */
    private void saveCountDownTime() {
        SharedPreferences sp = getSharedPreferences("countDownInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("lastCountDownTime", System.currentTimeMillis());
        editor.apply();
    }

}
