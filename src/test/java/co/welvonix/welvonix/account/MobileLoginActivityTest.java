/*
 * Robolectric test of phone login against a local API server: it reaches the phone login screen
 * from the start and tries the demo phone, first with a wrong password and then with the demo
 * password. It checks the refusal toast, then the main page with its discover fragment.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Log in with phone number and password, from the login screen the start lands on. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheDiscoverTab() throws Exception {
        Activity login = AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        login.findViewById(R.id.text_moblie).performClick();
        Activity mobile = AppRun.open(AppRun.waitForStart(login, 1000));

        ((TextView) mobile.findViewById(R.id.edittext_phonenum)).setText(WelvonixApiServer.DEMO_PHONE);
        ((TextView) mobile.findViewById(R.id.edittext_phonepwd)).setText("wrong-password");
        mobile.findViewById(R.id.button_mobile_login).performClick();
        // A wrong password must start no screen within 2 seconds.
        assertNull(AppRun.waitForStart(mobile, 2000));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        ((TextView) mobile.findViewById(R.id.edittext_phonepwd)).setText(WelvonixApiServer.DEMO_PASSWORD);
        mobile.findViewById(R.id.button_mobile_login).performClick();
        // The same screen is reused for the second try, with up to 5 seconds for the login and the
        // start of the main page.
        Intent next = AppRun.waitForStart(mobile, 5000);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        MainPageActivity home = (MainPageActivity) AppRun.open(next);
        // The discover fragment is looked up by the tag the main page adds it under.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("DISCOVERFRAGMENT"));
    }
}
