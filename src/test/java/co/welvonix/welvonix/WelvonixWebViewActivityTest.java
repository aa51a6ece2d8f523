/*
 * Robolectric tests of the in-app web page: setup logs in, walks Me, Settings and About to the
 * third about item, and keeps the web activity, its WebView and the WebViewClient the activity
 * installed. The tests then feed URLs straight into that client's shouldOverrideUrlLoading, as the
 * page's script would, and check the javascript: URL loaded back into the view, a started intent,
 * or a toast.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.UserProfileActivity;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page (the official site, from Settings → About) and the links by which it calls the app. */
@RunWith(RobolectricTestRunner.class)
public class WelvonixWebViewActivityTest {

    private WelvonixApiServer server;
    private WelvonixWebViewActivity web;
    private WebView view;
    private WebViewClient client;

    @Before
    public void openThePage() throws Exception {
        server = AppRun.startServer();
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_setting).performClick();
        Activity settings = AppRun.open(AppRun.waitForStart(home, 1000));
        // The about entry is found by its view tag 12 inside setting_list_4, not by position.
        settings.findViewById(R.id.setting_list_4).findViewWithTag(12).performClick();
        Activity about = AppRun.open(AppRun.waitForStart(settings, 1000));
        ListView list = (ListView) about.findViewById(R.id.about_list);
        // Position 2 is the third row; its child view is passed so the list's item click listener
        // runs as it would on a real tap.
        list.performItemClick(list.getChildAt(2), 2, 2);
        web = (WelvonixWebViewActivity) AppRun.open(AppRun.waitForStart(about, 1000));
        view = web.myWebView;
        // The client is read from the shadow so the tests can call it directly, without a real
        // page load.
        client = shadowOf(view).getWebViewClient();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A link the page's script opens: the JSON in Base64, with '+' and '=' written as '#' and '?'. */
    private void pageOpens(String scheme, String json) {
        // Example: Base64 text 'ab+c==' is sent as 'ab#c??'. NO_WRAP keeps the encoding on one
        // line, so no line break enters the URL.
        client.shouldOverrideUrlLoading(view, scheme + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP).replace('+', '#').replace('=', '?'));
    }

    @Test
    public void thePageGetsItsAnswersAndItsCampaignAndProfileLinksOpenTheirScreens() throws Exception {
        assertEquals("http://www.examplepet.example/?look=1", shadowOf(view).getLastLoadedUrl());
        pageOpens("js-native-call://", "{\"function\":\"addHttpSuffix\",\"callback\":\"onSuffix\",\"args\":[]}");
        // The suffix answer is the app's URL suffix without its first character, passed as a
        // string argument to the named callback.
        assertEquals("javascript:onSuffix(\"" + Utils.getUrlSuffix(web).substring(1) + "\")", shadowOf(view).getLastLoadedUrl());
        pageOpens("js-native-call://", "{\"function\":\"bindPhone\",\"callback\":\"onBind\",\"args\":[]}");
        // The bind answer is a one-element array: 1 for this phone bind, and 0 for the refused
        // WeChat bind below.
        assertEquals("javascript:onBind([1])", shadowOf(view).getLastLoadedUrl());

        // An event link names a campaign; the app resolves it to a title and a page on the test
        // server and opens them in a new web activity.
        client.shouldOverrideUrlLoading(view, "event://summer_photo");
        Intent campaign = AppRun.waitForStart(web, 2000);
        assertEquals(WelvonixWebViewActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("夏日萌宠摄影大赛", campaign.getStringExtra("web_title"));
        assertEquals(server.url() + "web/activity_summer", campaign.getStringExtra("url"));

        // Type 2 with a user_id opens the profile screen for that id, which is passed on as the
        // userId extra.
        pageOpens("json://", "{\"type\":2,\"json\":{\"user_id\":\"" + WelvonixApplication.getMyInfo().uid + "\"}}");
        Intent profile = AppRun.waitForStart(web, 1000);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(WelvonixApplication.getMyInfo().uid, profile.getStringExtra("userId"));
    }

    @Test
    public void anEndedCampaignAndAWeChatBindWithoutWeChatAreRefused() throws Exception {
        client.shouldOverrideUrlLoading(view, "event://winter_photo");
        // An unknown campaign starts nothing within 1.5 seconds and only shows a toast.
        assertNull(AppRun.waitForStart(web, 1500));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());

        pageOpens("js-native-call://", "{\"function\":\"bindWeiXin\",\"callback\":\"onBind\",\"args\":[]}");
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onBind([0])", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aPageSharedToAFriendOpensTheChatWithThePagesLink() throws Exception {
        // Registers the chat share target before the action bar menu is opened.
        pageOpens("js-native-call://", "{\"function\":\"shareItems\",\"callback\":\"onShare\",\"args\":[[{\"type\":\"welvonix_chat\",\"title\":\"官网\"}]]}");
        web.actionbar_image.performClick();
        AppRun.idle(200);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewWithTag(web.getString(R.string.welvonix_friend)).performClick();
        Intent friends = AppRun.waitForStart(web, 1000);
        assertEquals(FriendsActivity.class.getName(), friends.getComponent().getClassName());

        // Delivers the friend list's OK result with a chosen user, which makes the page open the
        // chat with that user.
        shadowOf(web).receiveResult(friends, Activity.RESULT_OK, new Intent().putExtra("userId", "u10002").putExtra("userName", "豆豆妈"));
        Intent chat = AppRun.waitForStart(web, 1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u10002", chat.getStringExtra("userId"));
        // The chat content is the page's URL as first loaded, not its title.
        assertEquals("http://www.examplepet.example/?look=1", chat.getStringExtra("content"));
    }
}
