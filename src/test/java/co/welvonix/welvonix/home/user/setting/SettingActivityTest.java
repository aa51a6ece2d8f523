/*
 * Tests the settings screen of the "me" tab against a fresh local API server for each test.
 * openSettings logs in, opens the tab and starts settings, and rows are found by integer view tag,
 * with their text read from the R.id.platform child. Several tests check both the screen and the
 * server, reading the current user through me(), which sends the user request with the client the
 * application uses so that it carries the logged-in session. The log-out and heartbeat tests both
 * empty the cookie store and end at MainActivity.
 */
package co.welvonix.welvonix.home.user.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.BaseActivity;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.MainActivity;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.service.HeartBeatService;

import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out, linked accounts, blacklist, sounds and the other rows: the settings screen of the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private WelvonixApiServer server;
    /**
     * Set by openSettings or by a direct login; the bell test clicks home's settings row again
     * after changing the sound.
     */
    private MainPageActivity home;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The settings screen, from the main page's "me" tab. */
    private SettingActivity openSettings() throws Exception {
        home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_setting).performClick();
        return (SettingActivity) AppRun.open(AppRun.waitForStart(home, 1000));
    }

    private static View row(Activity settings, int tag) {
        // Searches the whole window, and the int tag is boxed to an Integer, so findViewWithTag
        // matches it by equals.
        return settings.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static String rowText(Activity settings, int tag) {
        // Throws NullPointerException when no view carries the tag.
        return ((TextView) row(settings, tag).findViewById(R.id.platform)).getText().toString();
    }

    private static void confirmDialog() throws Exception {
        // Presses the positive button of the latest dialog, then waits for the server's reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(300);
    }

    /** The logged-in user as the server holds it now. */
    private NewUser me() throws Exception {
        // try-with-resources closes the response once its body has been parsed into a NewUser.
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "user").build()).execute()) {
            return new Gson().fromJson(response.body().string(), NewUser.class);
        }
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenAndTheNextStartStaysThere() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.button_commit).performClick();
        AppRun.idle(200);
        assertEquals("确定要退出当前账号吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Confirming log out starts MainActivity and empties the cookie store, and with no session
        // left a fresh launch also lands on MainActivity.
        confirmDialog();

        Intent next = AppRun.waitForStart(settings, 1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PersistentCookieStore.getCookies().isEmpty());
        assertEquals(MainActivity.class.getName(), AppRun.waitForStart(AppRun.launch(), 10000).getComponent().getClassName());
    }

    @Test
    public void theHeartbeatSendsAnOutdatedAppToTheLoginScreenWithTheUpdateNotice() throws Exception {
        home = AppRun.startLoggedIn(server);
        // Lowers the installed versionName to "0.9", so the heartbeat reply leads to the update
        // notice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // The main page has started the heartbeat service; Android runs it in the background.
        Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1);
        AppRun.idle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前版本过旧，请更新到最新版本", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The notice offers only the confirm button, because btn_n is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_n).getVisibility());
        assertTrue(PersistentCookieStore.getCookies().isEmpty());
        confirmDialog();
        assertEquals(MainActivity.class.getName(), AppRun.waitForStart(home, 1000).getComponent().getClassName());
    }

    @Test
    public void anotherPhoneNumberIsBoundWithItsSmsCodeWhileWeiboWeChatAndTaobaoReachTheirStandIns() throws Exception {
        SettingActivity settings = openSettings();
        // The row tagged 2 shows the bound phone number.
        assertEquals(WelvonixApiServer.DEMO_PHONE, rowText(settings, 2));
        row(settings, 2).performClick();
        // The request intent is kept so that bind's result can be delivered under it later.
        Intent bindRequest = AppRun.waitForStart(settings, 1000);
        Activity bind = AppRun.open(bindRequest);
        ((TextView) bind.findViewById(R.id.edittext_phonenum)).setText("13911112222");
        bind.findViewById(R.id.button_validate_code).performClick();
        // Once the code has been requested, server.smsCodeFor reads the code the server issued for
        // that number.
        AppRun.idle(1000);
        ((TextView) bind.findViewById(R.id.edittext_validate_code)).setText(server.smsCodeFor("13911112222"));
        ((TextView) bind.findViewById(R.id.edittext_phonepwd)).setText("bound777");
        bind.findViewById(R.id.button_register).performClick();
        AppRun.idle(1000);
        assertTrue(bind.isFinishing());
        // The result is not delivered back on its own in this run, so bind's result code and
        // intent are handed to settings under the original request.
        shadowOf(settings).receiveResult(bindRequest, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13911112222", rowText(settings, 2));
        assertEquals("13911112222", me().phoneid);

        // The row tagged 13 reports the missing app with a toast.
        row(settings, 13).performClick();
        AppRun.idle(200);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        row(settings, 1).performClick();
        row(settings, 3).performClick();
        AppRun.idle(300);
        assertEquals("未绑定", rowText(settings, 1));
        assertEquals("未绑定", rowText(settings, 3));
        // Rows 1 and 3 stay "未绑定", and no screen starts within 200 ms.
        assertNull(AppRun.waitForStart(settings, 200));
    }

    @Test
    public void aNumberThatAnotherAccountHoldsGetsNoCode() throws Exception {
        SettingActivity settings = openSettings();
        // Reads the code already issued for a number another account holds, so the later check can
        // show that no new code was made.
        String othersCode = server.smsCodeFor("13800138001");
        row(settings, 2).performClick();
        Activity bind = AppRun.open(AppRun.waitForStart(settings, 1000));
        ((TextView) bind.findViewById(R.id.edittext_phonenum)).setText("13800138001");
        bind.findViewById(R.id.button_validate_code).performClick();
        AppRun.idle(1000);

        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(othersCode, server.smsCodeFor("13800138001"));
        // The request is refused with a toast, the old code is unchanged, and the button is
        // enabled again for another try.
        assertTrue(bind.findViewById(R.id.button_validate_code).isEnabled());
    }

    @Test
    public void aUserLeavesTheBlacklist() throws Exception {
        SettingActivity settings = openSettings();
        row(settings, 5).performClick();
        BaseActivity blackRoom = (BaseActivity) AppRun.open(AppRun.waitForStart(settings, 1000));
        assertTrue(AppRun.texts(blackRoom).contains("广告小号"));

        // The action-bar text brings up each row's image_delete, and the first row's is then
        // pressed and confirmed.
        blackRoom.actionbar_text.performClick();
        AppRun.idle(300);
        ListView list = (ListView) blackRoom.findViewById(R.id.listview);
        list.getChildAt(0).findViewById(R.id.image_delete).performClick();
        AppRun.idle(200);
        confirmDialog();
        AppRun.idle(500);
        assertEquals(0, list.getAdapter().getCount());
        // Both the list adapter and the server's ban_list end up empty.
        assertTrue(me().ban_list.isEmpty());
    }

    @Test
    public void theCatBellAndSoundOffAreSavedForTheAccount() throws Exception {
        SettingActivity settings = openSettings();
        // The sound row starts at "汪汪犬吠" before any change.
        assertEquals("汪汪犬吠", rowText(settings, 4));
        row(settings, 4).performClick();
        Activity sound = AppRun.open(AppRun.waitForStart(settings, 1000));
        ListView bells = (ListView) sound.findViewById(R.id.sound_choose);
        // Picks position 1 in the bells list and position 0 in the switches list, then waits for
        // the saves.
        bells.performItemClick(bells.getChildAt(1), 1, 1);
        ListView switches = (ListView) sound.findViewById(R.id.sound_setting);
        switches.performItemClick(switches.getChildAt(0), 0, 0);
        AppRun.idle(500);

        assertEquals(View.GONE, bells.getVisibility());
        NewUser me = me();
        assertEquals("cat.wav", me.bell);
        assertEquals(0, me.need_bell);
        // The preference is read with a default of 1, so a missing key would fail rather than pass
        // as 0.
        assertEquals(0, sound.getSharedPreferences("sound_setting", 0).getInt("need_bell", 1));
        home.findViewById(R.id.layout_setting).performClick();
        // Settings opened again from home shows the new bell's name in row 4.
        assertEquals("喵了个咪", rowText(AppRun.open(AppRun.waitForStart(home, 1000)), 4));
    }

    @Test
    public void feedbackHelpCacheUpdateAndAboutRows() throws Exception {
        SettingActivity settings = openSettings();
        row(settings, 7).performClick();
        // Row 7 opens a chat, and row 9 opens a web view titled "帮助".
        assertEquals(ChatActivity.class.getName(), AppRun.waitForStart(settings, 500).getComponent().getClassName());
        row(settings, 9).performClick();
        Intent help = AppRun.waitForStart(settings, 500);
        assertEquals(WelvonixWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("web_title"));
        row(settings, 11).performClick();
        AppRun.idle(500);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        // Row 11 clears the cache with a toast, and row 10 shows "1.0" and opens nothing within
        // 300 ms.
        assertEquals("1.0", rowText(settings, 10));
        row(settings, 10).performClick();
        assertNull(AppRun.waitForStart(settings, 300));
        row(settings, 12).performClick();
        // Row 12 opens About while settings stays open.
        assertEquals(AboutActivity.class.getName(), AppRun.waitForStart(settings, 500).getComponent().getClassName());
        assertFalse(settings.isFinishing());
    }
}
