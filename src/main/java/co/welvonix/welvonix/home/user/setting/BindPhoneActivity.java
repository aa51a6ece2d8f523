/*
 * Binds a phone number: the screen collects a phone number, a verification code and a password,
 * asks the server for a code, and locks the request button for a 60-second cooldown. The cooldown
 * start is stored in private SharedPreferences, so reopening the screen resumes the remaining time
 * instead of re-enabling the button. Click listeners, the HTTP handler and the countdown runnable
 * live in other packages. They reach this activity's private views, countDownRemaining and helpers
 * through the static accessors.
 */
package co.welvonix.welvonix.home.user.setting;

import android.content.Context;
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

import unnamed.BindPhoneCodeClickListener;
import unnamed.BindPhoneClickListener;
import unnamed.SendCodeHandler;
import unnamed.CountdownRunnable;

public class BindPhoneActivity extends BaseActivity {

    private EditText phoneNumberEdit;
    private EditText validateCodeEdit;
    private EditText passwordEdit;
    private Button validateCodeButton;
    private Button registerButton;
    /**
     * Set and read only through the static accessors; nothing in this class assigns it.
     */
    private String phoneNum;

    private int paddingPx;
    /**
     * Milliseconds left on the cooldown; startCountDown sets it, and the countdown runnable can
     * read and change it through the accessors.
     */
    private long countDownRemaining;
    private ImageView okImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        setActionBarTitle(R.string.bind_photo);

        phoneNumberEdit = (EditText) findViewById(R.id.edittext_phonenum);
        validateCodeEdit = (EditText) findViewById(R.id.edittext_validate_code);
        passwordEdit = (EditText) findViewById(R.id.edittext_phonepwd);
        validateCodeButton = (Button) findViewById(R.id.button_validate_code);
        registerButton = (Button) findViewById(R.id.button_register);
        okImage = (ImageView) findViewById(R.id.image_ok);

        // Computed once and reapplied whenever the code button's background is swapped.
        paddingPx = Utils.dp2px(context, 10.0F);

        //count down if need
        long lastCountDownTime = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE).getLong
                ("lastCountDownTime", 0);
        // Whole seconds left of the 60-second window. Integer division truncates, so a code sent
        // 25.9 s ago gives 60 - 25 = 35 and a 35000 ms countdown. With no saved time, the default
        // 0 makes the elapsed time huge and the remainder negative, so no countdown starts.
        long remaining = 60 - (System.currentTimeMillis() - lastCountDownTime) / 1000;
        if (remaining > 0) {
            startCountDown(remaining * 1000);
        }

        validateCodeButton.setOnClickListener(new BindPhoneCodeClickListener(this));
        registerButton.setOnClickListener(new BindPhoneClickListener(this));
    }

    /**
     * Posts to bindphone the phone text, the key, and an MD5 of the key wrapped in fixed strings,
     * all serialized with Gson; SendCodeHandler handles the response.
     */
    private void sendValidateCode(String key) {
        String phoneNum = phoneNumberEdit.getText().toString();
        MobileValidateCodeParams params = new MobileValidateCodeParams(phoneNum, key,
                Utils.md5("SALT_PREFIX" + key + "SALT_SUFFIX"));
        String jsonData = new Gson().toJson(params);

        WelvonixHttpClient.post(mActivity, "bindphone", jsonData, new SendCodeHandler(this));
    }

    /**
     * Expects milliseconds; it locks the code button and shows okImage before the first tick is
     * posted.
     */
    private void startCountDown(long remaining) {
        validateCodeButton.setBackgroundResource(R.drawable.shape_button_forbidden);
        // Padding is set after the background because changing a view's background drawable can
        // replace its padding with the drawable's own.
        validateCodeButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        validateCodeButton.setEnabled(false);
        okImage.setVisibility(View.VISIBLE);
        countDownRemaining = remaining;
        // A Handler created here binds to the calling thread's looper, which is the main thread
        // when called from onCreate; the runnable is handed this same handler.
        Handler handler = new Handler();
        handler.post(new CountdownRunnable(this, handler));
    }

    /**
     * Records now as the cooldown start that onCreate reads back; apply writes asynchronously
     * without blocking the UI.
     */
    private void saveCountDownTime() {
        SharedPreferences.Editor editor = getSharedPreferences("countDownInfo", Context.MODE_PRIVATE).edit();
        editor.putLong("lastCountDownTime", System.currentTimeMillis());
        editor.apply();
    }

    // Accessors used by the listeners and handlers in the unnamed package.
    public static EditText getPhoneNumberEdit(BindPhoneActivity activity) {
        return activity.phoneNumberEdit;
    }

    public static EditText getValidateCodeEdit(BindPhoneActivity activity) {
        return activity.validateCodeEdit;
    }

    public static EditText getPasswordEdit(BindPhoneActivity activity) {
        return activity.passwordEdit;
    }

    public static Button getValidateCodeButton(BindPhoneActivity activity) {
        return activity.validateCodeButton;
    }

    public static ImageView getOkImage(BindPhoneActivity activity) {
        return activity.okImage;
    }

    public static int getPaddingPx(BindPhoneActivity activity) {
        return activity.paddingPx;
    }

    public static String getPhoneNum(BindPhoneActivity activity) {
        return activity.phoneNum;
    }

    public static void setPhoneNum(BindPhoneActivity activity, String phoneNum) {
        activity.phoneNum = phoneNum;
    }

    public static long getCountDownRemaining(BindPhoneActivity activity) {
        return activity.countDownRemaining;
    }

    public static void setCountDownRemaining(BindPhoneActivity activity, long countDownRemaining) {
        activity.countDownRemaining = countDownRemaining;
    }

    public static void startCountDown(BindPhoneActivity activity, long remaining) {
        activity.startCountDown(remaining);
    }

    public static void saveCountDownTime(BindPhoneActivity activity) {
        activity.saveCountDownTime();
    }

    public static void sendValidateCode(BindPhoneActivity activity, String key) {
        activity.sendValidateCode(key);
    }
}
