/*
 * Robolectric test that starts a local API server around each test, reaches the login screen
 * through the app's launch, and taps both social sign-in buttons, checking the toast each one
 * leaves.
 */
package co.welvonix.welvonix;

import android.app.Activity;

import co.welvonix.server.WelvonixApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sign in with WeChat or Weibo, from the login screen the start lands on. Neither app is installed here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void weChatAndWeiboSignInTellThatTheirAppIsMissingAndStayOnTheLoginScreen() throws Exception {
        Activity login = AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));

        login.findViewById(R.id.layout_wechat).performClick();
        // Lets the click's queued work run before the toast is read.
        AppRun.idle(200);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.layout_weibo).performClick();
        AppRun.idle(200);
        assertEquals("授权出错：未安装微博客户端", ShadowToast.getTextOfLatestToast());
        // No screen may start within 500 ms after the Weibo failure, so the user stays on the
        // login screen.
        assertNull(AppRun.waitForStart(login, 500));
    }
}
