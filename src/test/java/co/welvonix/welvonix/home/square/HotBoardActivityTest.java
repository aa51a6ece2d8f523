/*
 * Drives the app from a logged-in main page to the square's popularity board against a test API
 * server that is started for each test and stopped after it. It then checks the weekly list, the
 * all-time list, what a tap on a listed user opens and what the info button opens.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.home.FeedRun;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The popularity ranking, this week's and of all time, from the square. */
@RunWith(RobolectricTestRunner.class)
public class HotBoardActivityTest {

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
    public void theWeeksAndTheAllTimeRankingsOrderTheUsersByTheirMengge() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.click(home, "广场");
        // Gives the square tab time to show before its 人气榜 entry is tapped.
        AppRun.idle(500);
        FeedRun.click(home, "人气榜");
        HotBoardActivity board = (HotBoardActivity) AppRun.next(home);
        // The weekly list opens first, and 10 ranks above 5, so the board is ordered from high to
        // low.
        assertTrue(AppRun.texts(board).startsWith("喵小姐\n本周获得:10萌格\n阿黄的主人\n本周获得:5萌格\n"));

        // The right action-bar button switches to the all-time list. The longer wait lets its
        // entries replace the weekly ones before the texts are read.
        board.actionbar_middle_right.performClick();
        AppRun.idle(1000);
        assertTrue(AppRun.texts(board).startsWith("遛遛星球\n萌格:100\n喵小姐\n萌格:10\n"));
        FeedRun.click(board, "喵小姐");
        Intent profile = AppRun.waitForStart(board, 1000);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());

        board.actionbar_image.performClick();
        assertTrue(AppRun.next(board) instanceof HotBoardInfoActivity);
    }
}
