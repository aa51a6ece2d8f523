/*
 * Robolectric tests of resetting a password with an SMS code against a local API server. The
 * askCodeFor helper walks launch, login and phone login to the change-password screen and requests
 * a code. It also records the phone login screen in mobileLogin, so the first test can return
 * there and try the old and new passwords.
 */
package co.welvonix.welvonix.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A forgotten password, reset with an SMS code from the phone login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private WelvonixApiServer server;
    /**
     * Set by askCodeFor; the success test logs in on this screen after the change screen finishes.
     */
    private Activity mobileLogin;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The password screen with a code asked for the phone number, reached from the login screen. */
    private Activity askCodeFor(String phone) throws Exception {
        Activity login = AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        login.findViewById(R.id.text_moblie).performClick();
        mobileLogin = AppRun.open(AppRun.waitForStart(login, 1000));
        mobileLogin.findViewById(R.id.text_forget_password).performClick();
        Activity change = AppRun.open(AppRun.waitForStart(mobileLogin, 1000));
        ((TextView) change.findViewById(R.id.edittext_phonenum)).setText(phone);
        change.findViewById(R.id.button_validate_code).performClick();
        // Gives the code request a second to reach the server before the caller reads the code or
        // the toast.
        AppRun.idle(1000);
        return change;
    }

    @Test
    public void theSmsCodeSetsTheNewPasswordWhichThenLogsIn() throws Exception {
        Activity change = askCodeFor(WelvonixApiServer.DEMO_PHONE);
        ((TextView) change.findViewById(R.id.edittext_validate_code)).setText(server.smsCodeFor(WelvonixApiServer.DEMO_PHONE));
        ((TextView) change.findViewById(R.id.edittext_phonepwd)).setText("newpass99");
        // Commits with the code the server holds for that phone, which must succeed and close the
        // change screen.
        change.findViewById(R.id.button_commit).performClick();
        AppRun.idle(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        ((TextView) mobileLogin.findViewById(R.id.edittext_phonenum)).setText(WelvonixApiServer.DEMO_PHONE);
        ((TextView) mobileLogin.findViewById(R.id.edittext_phonepwd)).setText(WelvonixApiServer.DEMO_PASSWORD);
        mobileLogin.findViewById(R.id.button_mobile_login).performClick();
        // The old demo password must no longer log in: nothing may start within 1.5 seconds.
        assertNull(AppRun.waitForStart(mobileLogin, 1500));
        ((TextView) mobileLogin.findViewById(R.id.edittext_phonepwd)).setText("newpass99");
        mobileLogin.findViewById(R.id.button_mobile_login).performClick();
        // The new password leads to the main page.
        Intent next = AppRun.waitForStart(mobileLogin, 3000);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnregisteredNumberGetsNoCodeAndTheButtonStaysFree() throws Exception {
        Activity change = askCodeFor("13700000000");
        // An unknown number gets a refusal toast, the server keeps no code for it, and the code
        // button stays enabled for another try.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCodeFor("13700000000"));
        assertTrue(change.findViewById(R.id.button_validate_code).isEnabled());
    }
}
