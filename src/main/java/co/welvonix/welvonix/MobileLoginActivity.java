/*
 * Shows the mobile login form. It inflates the layout, sets the action bar title and back text,
 * and finds the phone field, password field, login button and register link. It then attaches a
 * listener to the back text, the register link and the login button. Each listener gets this
 * activity, and the login one can read the private phone and password fields only through the two
 * static getters below.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;

import unnamed.LoginBackClickListener;
import unnamed.RegisterLinkClickListener;
import unnamed.LoginSubmitClickListener;

public class MobileLoginActivity extends BaseActivity {

    private TextView registerLink;
    private Button loginButton;
    private EditText phoneEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile);
        setIsBackToMainpage(false);
        setActionBarTitleAndText(R.string.login, R.string.carmer_back);

        loginButton = (Button) findViewById(R.id.submit_login);
        phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        registerLink = (TextView) findViewById(R.id.register_automatically);

        actionbar_text.setOnClickListener(new LoginBackClickListener(MobileLoginActivity.this));
        registerLink.setOnClickListener(new RegisterLinkClickListener(MobileLoginActivity.this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(MobileLoginActivity.this));

    }

    public static EditText getPhoneEdit(MobileLoginActivity mobileLoginActivity) {
        return mobileLoginActivity.phoneEdit;
    }

    public static EditText getPasswordEdit(MobileLoginActivity mobileLoginActivity) {
        return mobileLoginActivity.passwordEdit;
    }

}
