/*
 * Exercises the Pet Radar screens against a local API server started before and stopped after each
 * test. Both tests reach the radar list through openRadarList, which scrolls the Chosen feed to
 * the newest issue's card and taps its more button. One test then opens an issue, likes and
 * answers it, and reads the result back from the server. The other opens an activity and follows
 * its poster to a pet profile.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.viewholders.NewPostHolder;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.FeedRun;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pet Radar issues and activities, from the radar card of the Chosen feed. */
@RunWith(RobolectricTestRunner.class)
public class PetRadarActivityTest {

    /**
     * Issue title, used both to find the feed card and to check the issue the server stored.
     */
    private static final String ISSUE = "遛遛星球第2期：猫咪不爱喝水怎么办";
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
    public void anIssueIsOpenedFromTheRadarListLikedAndAnswered() throws Exception {
        PetRadarActivity radars = openRadarList();
        // The row is built straight from the adapter rather than taken from the list's laid-out
        // children, so it exists whether or not the list has drawn it yet.
        PetRadarActivity.getAdapter(radars).getView(0, null, list(radars)).performClick();
        NewPetRadarDetailActivity issue = (NewPetRadarDetailActivity) AppRun.next(radars);
        AppRun.idle(1000);
        assertTrue(AppRun.texts(issue).contains("阿黄的主人\n收藏了，谢谢遛遛星球"));

        NewPetRadarDetailFragment detail = (NewPetRadarDetailFragment) issue.getSupportFragmentManager().findFragmentByTag("NewPetRadarDetailFragment");
        NewPostHolder header = NewPetRadarDetailFragment.getPostHolder(detail);
        header.like_layout.performClick();
        AppRun.idle(500);
        // One tap on the post holder's like area raises the shown count to 2.
        assertEquals("2", header.text_like_number.getText().toString());
        ((TextView) issue.findViewById(R.id.edittext)).setText("学到了");
        issue.findViewById(R.id.send).performClick();
        AppRun.idle(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        String radarId = issue.getIntent().getStringExtra("radarId");
        // Reads the issue back from the server, so the like and the reply are checked where they
        // were saved, not only on screen.
        JsonObject saved = FeedRun.ask(server, "newradardetail?radar_id=" + radarId);
        assertEquals(ISSUE, saved.get("title").getAsString());
        assertEquals(2, saved.get("like_count").getAsInt());
        assertEquals(1, saved.get("have_like").getAsInt());
        // Index 1, because the reply already checked on screen sits at index 0 and the new one
        // follows it.
        assertEquals("学到了", saved.getAsJsonArray("reply_list").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anActivityPosterLeadsToItsPet() throws Exception {
        PetRadarActivity radars = openRadarList();
        // Position 3 is an activity rather than an issue, so it opens PetRadarDetailActivity.
        PetRadarActivity.getAdapter(radars).getView(3, null, list(radars)).performClick();
        PetRadarDetailActivity activity = (PetRadarDetailActivity) AppRun.next(radars);
        AppRun.idle(1500);
        assertEquals("夏日萌宠摄影大赛", PetRadarDetailActivity.getRadarInfo(activity).name);

        WebView poster = (WebView) activity.findViewById(R.id.webview);
        String page = Shadows.shadowOf(poster).getLastLoadedUrl();
        // The shadow WebView only records the URL it was given, so the finished-page callback is
        // fired by hand before the button is tapped.
        Shadows.shadowOf(poster).getWebViewClient().onPageFinished(poster, page);
        activity.findViewById(R.id.image_button).performClick();
        Intent pet = AppRun.waitForStart(activity, 1000);
        assertEquals(PetProfileActivity.class.getName(), pet.getComponent().getClassName());
        // The pet profile must be started with the pet id carried by the radar info.
        assertEquals(PetRadarDetailActivity.getRadarInfo(activity).square_activity_pet_id, pet.getStringExtra("petId"));
    }

    /** The radar list, from the "more" button of the newest issue's card in the Chosen feed. */
    private PetRadarActivity openRadarList() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        ((PullToRefreshListView) FeedRun.page(home, 0).getView().findViewById(R.id.pulltorefresh_listview)).getRefreshableView().setSelection(5);
        AppRun.idle(500);
        FeedRun.card(home, ISSUE).imageFollow.performClick();
        PetRadarActivity radars = (PetRadarActivity) AppRun.next(home);
        AppRun.idle(1000);
        return radars;
    }

    private static ListView list(Activity screen) {
        // The ListView inside the pull-to-refresh wrapper, passed as the parent when rows are
        // built from the adapter.
        return ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
    }
}
