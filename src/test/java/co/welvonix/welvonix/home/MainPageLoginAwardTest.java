/*
 * Drives the main page against a test server to check the daily login award. The first start of a
 * day shows an award panel for one day and one point. Its button hides the panel and shows a
 * success toast. The server then reports exp 1, and the Mengge page counts 1. A second start that
 * day shows no panel and leaves exp at 1. Another test follows a friend recommendation to a
 * profile whose VIP badge opens VipInfoActivity. Each test gets a new server in the @Before
 * method, which stops in the @After method.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.VipInfoActivity;
import co.welvonix.welvonix.home.user.MenggeActivity;
import co.welvonix.welvonix.home.user.SocialRun;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily-login Mengge award the main page shows at the start, the Mengge page, and VIP badges. */
@RunWith(RobolectricTestRunner.class)
public class MainPageLoginAwardTest {

    /**
     * A new server for every test, so the award and exp always start from nothing.
     */
    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // Screen tracking starts only after the server is up; stopServer undoes it with leaveAll
        // before stopping the server, in reverse order.
        SocialRun.trackScreens();
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void theFirstStartOfTheDayAwardsAPointThatTheMenggePageCounts() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        // The first start of the day shows the panel at once, before any tap.
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.layout_mengge_award).getVisibility());
        // One day in a row pays one point.
        assertEquals("连续登录1天,获得1萌格", ((TextView) home.findViewById(R.id.text_mengge_award_info)).getText().toString());

        home.findViewById(R.id.button_get_mengge_award).performClick();
        assertEquals(android.view.View.GONE, home.findViewById(R.id.layout_mengge_award).getVisibility());
        assertEquals("领取萌格成功", ShadowToast.getTextOfLatestToast());
        // The user as the server reports it, parsed by Gson into NewUser; its exp holds the point
        // count.
        assertEquals(1, new Gson().fromJson(SocialRun.me(server), NewUser.class).exp);

        SocialRun.heartbeat();
        home.findViewById(R.id.text_what_is_mengge).performClick();
        // The screen the tap on text_what_is_mengge started.
        Activity mengge = AppRun.next(home);
        assertTrue(mengge instanceof MenggeActivity);
        // Total and current are both 1, because nothing has been spent since the single award.
        assertEquals("1", ((TextView) mengge.findViewById(R.id.text_mengge_total)).getText().toString());
        assertEquals("1", ((TextView) mengge.findViewById(R.id.text_mengge_now)).getText().toString());

        mengge.findViewById(R.id.layout_exchange).performClick();
        // getIntExtra falls back to 0 when the extra is absent, so 3 proves the exchange row asked
        // for that tab.
        Intent mall = AppRun.waitForStart(mengge, 1000);
        assertEquals(3, mall.getIntExtra("to_index", 0));
    }

    @Test
    public void aStarUsersBadgeOpensTheVipInformation() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.actionbar_rightimage).performClick();
        home.actionBarPopupView.findViewById(R.id.layout_add_friend).performClick();
        Activity add = AppRun.next(home);
        // The recommendation row labelled 遛遛星球 is found by its text; its main_layout opens that
        // user's profile.
        SocialRun.withText((android.widget.LinearLayout) add.findViewById(R.id.layout_recommend), "遛遛星球").findViewById(R.id.main_layout).performClick();
        Activity profile = AppRun.next(add);
        android.widget.ListView list = (android.widget.ListView) profile.findViewById(R.id.listview);
        // The header is row 0 of the list, built straight from the adapter with no view to
        // recycle.
        android.view.View header = list.getAdapter().getView(0, null, list);
        assertEquals(android.view.View.VISIBLE, header.findViewById(R.id.image_vip_mengge).getVisibility());
        header.findViewById(R.id.layout_vip).performClick();
        Activity vip = AppRun.next(profile);
        assertTrue(vip instanceof VipInfoActivity);
        assertTrue(AppRun.texts(vip).contains(vip.getString(R.string.vip_info)));
    }

    @Test
    public void aSecondStartTheSameDayAwardsNothingMore() throws Exception {
        AppRun.startLoggedIn(server);
        // A second launch on the same server and the same day; the returned intent is opened as
        // the new main page.
        MainPageActivity again = (MainPageActivity) AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        // Lets the start's work settle before the panel is read.
        AppRun.idle(500);

        assertEquals(android.view.View.GONE, again.findViewById(R.id.layout_mengge_award).getVisibility());
        // This test never taps the claim button, yet exp is 1: the first start itself counted the
        // point, and the second added none.
        assertEquals(1, new Gson().fromJson(SocialRun.me(server), NewUser.class).exp);
    }
}
