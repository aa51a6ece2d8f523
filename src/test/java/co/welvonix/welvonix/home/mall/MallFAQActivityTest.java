/*
 * Walks the customer service path from the me tab against a test server. The FAQ screen loads
 * three groups, with 订单问题 first. Expanding the second group and clicking its first entry opens the
 * answer screen. The answer's text arrives after the screen opens. The answer's service row opens
 * HuanXinChatActivity. That screen finishes by itself with a toast saying it cannot connect.
 */
package co.welvonix.welvonix.home.mall;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.kefu.HuanXinChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer service: the FAQ, an answer, then the live chat, whose server can't be reached here. */
@RunWith(RobolectricTestRunner.class)
public class MallFAQActivityTest {

    /**
     * Screen tracking is set up after the server and left before the server stops.
     */
    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        SocialRun.trackScreens();
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void anAnswerIsReadThenTheLiveChatSaysItCannotConnectAndCloses() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_udesk).performClick();
        MallFAQActivity faq = (MallFAQActivity) AppRun.next(home);
        // The groups load after the screen opens, so the test polls until all three are there, for
        // at most 3000.
        AppRun.until(() -> faq.consults.size() == 3, 3000);
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.elv);
        assertEquals("订单问题", faq.consults.get(0).name);

        // Only group 1 is expanded; group 0 stays collapsed.
        list.expandGroup(1);
        AppRun.idle(200);
        // Flat position 2: group 0's header is 0 and group 1's header is 1, so its first child is
        // 2. This holds only while group 0 is collapsed.
        list.performItemClick(null, 2, list.getExpandableListAdapter().getChildId(1, 0));
        Activity detail = AppRun.next(faq);
        assertTrue(AppRun.texts(detail).contains("怎样申请退款？"));
        // The title shows at once but the answer text loads later, so the test waits until it is
        // non-empty.
        AppRun.until(() -> ((TextView) detail.findViewById(R.id.text_faq_detail)).length() > 0, 3000);
        assertEquals("在订单详情中点击“申请退款”，选择商品和数量并填写原因即可。",
                ((TextView) detail.findViewById(R.id.text_faq_detail)).getText().toString());

        detail.findViewById(R.id.layout_service).performClick();
        Activity service = AppRun.next(detail);
        assertTrue(service instanceof HuanXinChatActivity);
        // The chat screen fails to connect and finishes itself; the test waits for that rather
        // than closing it.
        AppRun.until(service::isFinishing, 3000);
        assertTrue(service.isFinishing());
        assertEquals("无法连接客服服务器", ShadowToast.getTextOfLatestToast());
    }
}
