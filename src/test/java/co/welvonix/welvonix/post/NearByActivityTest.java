/*
 * Drives the app end to end against a local API server that is started fresh before each test and
 * stopped after it. The test switches the logged-in feed to its follow tab and taps a place link
 * inside a post card. It then checks the nearby list that opens and taps a row, which must start
 * that post's detail screen.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.widget.ListView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.FeedRun;
import co.welvonix.welvonix.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The users near the place of a post, from the place named on its card. */
@RunWith(RobolectricTestRunner.class)
public class NearByActivityTest {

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
    public void thePostsNearAPlaceAreListedNearestFirstAndOpen() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.discover(home).getView().findViewById(R.id.layout_follow).performClick();
        AppRun.idle(1000);
        FeedRun.clickLink(FeedRun.card(home, "豆豆的新玩具").text_post_info, "团结湖公园");
        NearByActivity nearby = (NearByActivity) AppRun.next(home);
        AppRun.idle(1000);
        // The expected text fixes the order: the post at the linked place itself (0.0m) comes
        // before the one 1695.5m away.
        assertTrue(AppRun.texts(nearby).contains("溜溜\n豆豆的新玩具\n0.0m\n阿黄的主人\n阿黄今天第一次下水游泳！\n1695.5m\n"));

        // Row 1 is the farther post, so the detail screen it starts must show that post's text.
        AppRun.clickRow((ListView) nearby.findViewById(R.id.listview), 1);
        Intent detail = AppRun.waitForStart(nearby, 1000);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        PhotoDetailActivity post = (PhotoDetailActivity) AppRun.open(detail);
        AppRun.idle(500);
        assertTrue(AppRun.texts(post).contains("阿黄今天第一次下水游泳！"));
    }
}
