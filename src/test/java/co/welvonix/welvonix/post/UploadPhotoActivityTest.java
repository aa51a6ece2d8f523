/*
 * Robolectric tests of the compose screen at a 360×640 dp configuration. Before each test a local
 * server starts and a main page controller comes up on it, and the text compose screen is opened
 * from the main page's "+" menu. The tests cover refused sends, picking a pet twice, and choosing,
 * adding or searching a place. They also cover a repost whose original is deleted before sending.
 * Results are checked through views, toasts and the server's timeline JSON, and myPosts compares
 * timeline sizes before and after an action.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the compose screen: what a post needs, the pets on it, and a refused post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UploadPhotoActivityTest {

    private WelvonixApiServer server;
    /**
     * Kept so stopServer can bring the main page back after each test.
     */
    private ActivityController<MainPageActivity> home;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        home = PostingRun.home(server);
    }

    @After
    public void stopServer() throws Exception {
        // Back on the main page, which takes up what a finished post left for it.
        home.restart().resume();
        // Gives the main page time to take up what a post left for it before the server goes away.
        AppRun.idle(300);
        server.stop();
    }

    /** The compose screen for a text post, from the "+" menu. */
    private Activity composeText() throws Exception {
        // layout_2 is the "+" menu entry that opens compose for a text post.
        return PostingRun.fromPlusMenu(home, R.id.layout_2);
    }

    private int myPosts() throws Exception {
        // Counts the timeline's post_list entries using the same query every time, so a count
        // taken before an action can be compared with one taken after it.
        return JsonParser.parseString(new String(PostingRun.download(server.url() + "timeline?offset=50"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("post_list").size();
    }

    @Test
    public void aPostWithNeitherPictureNorWordsIsNotSentAndMarksBothForAWhile() throws Exception {
        int before = myPosts();
        Activity upload = composeText();
        // actionbar_text is the send control. Here it is pressed with no picture and no words.
        upload.findViewById(R.id.actionbar_text).performClick();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.image_warn_photo_and_text).getVisibility());
        // The warning shows at once and is gone after 3.5 s of looper time. The screen stays open
        // and the server's post count is unchanged.
        AppRun.idle(3500);
        assertEquals(View.GONE, upload.findViewById(R.id.image_warn_photo_and_text).getVisibility());
        assertFalse(upload.isFinishing());
        assertEquals(before, myPosts());
    }

    @Test
    public void aPetIsChosenOnceAndIsOfferedAmongTheFrequentOnesNextTime() throws Exception {
        Activity upload = composeText();
        // The same pet is chosen twice. The second time, the chooser offers "清空" for the earlier
        // picks, and picking the pet again only raises a toast, so the title still counts one pet.
        for (int time = 1; time <= 2; time++) {
            upload.findViewById(R.id.actionbar_title).performClick();
            Intent toChoose = AppRun.waitForStart(upload, 1000);
            Activity choose = AppRun.open(toChoose);
            if (time == 2) {
                assertTrue(AppRun.texts(choose).contains("清空"));
                // On the second pass the test switches from the frequent pets to the full pet
                // list.
                PostingRun.tapText(choose, "宠物列表");
            }
            // Waits up to 2000 ms for the list's first row before tapping it.
            PostingRun.row((ListView) choose.findViewById(R.id.listview_pet), 0, 2000).performClick();
            Intent toSelect = AppRun.waitForStart(choose, 1000);
            Activity select = AppRun.open(toSelect);
            ListView myPets = (ListView) select.findViewById(R.id.pet_list);
            myPets.performItemClick(PostingRun.row(myPets, 0, 2000), 0, 0);
            // Passes the selection screen's result back to the chooser, as the system would.
            PostingRun.returnResult(select, choose, toSelect);
            if (time == 2) {
                assertEquals("您已经选择过该宠物", ShadowToast.getTextOfLatestToast());
            }
            choose.findViewById(R.id.actionbar_text).performClick();
            // Closing the chooser returns its result to compose, which then shows the pet count in
            // its title.
            PostingRun.returnResult(choose, upload, toChoose);
            assertEquals("已选1只宠物", ((TextView) upload.findViewById(R.id.actionbar_title)).getText().toString());
        }
    }

    @Test
    public void aPlaceTheListLacksIsAddedByANameOfAtMostTenCharactersAndThePostIsPlacedThere() throws Exception {
        Activity upload = composeText();
        upload.findViewById(R.id.layout_add_location).performClick();
        Intent toLocation = AppRun.waitForStart(upload, 1000);
        Activity location = AppRun.open(toLocation);
        // Waits for the nearby list to load before searching.
        PostingRun.row((ListView) location.findViewById(R.id.listview_nearby), 0, 2000);
        EditText search = (EditText) location.findViewById(R.id.edittext_search);
        search.performClick();
        // This name is 11 characters. The first nine are the name used later and two more follow,
        // so it is one over the limit of ten.
        search.setText("豆豆家楼下的小花园旁边");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search finds no place, which shows the empty-result view and the option to add a
        // place.
        assertTrue(AppRun.until(() -> location.findViewById(R.id.text_search_result_null).getVisibility() == View.VISIBLE, 2000));
        location.findViewById(R.id.text_add_location).performClick();
        // The 11-character name is refused with a toast, and the place screen stays open.
        assertEquals("不能超过10个字～", ShadowToast.getTextOfLatestToast());
        assertFalse(location.isFinishing());

        // The same name cut to nine characters is accepted, and the place screen finishes.
        search.setText("豆豆家楼下的小花园");
        location.findViewById(R.id.text_add_location).performClick();
        assertTrue(AppRun.until(location::isFinishing, 2000));
        PostingRun.returnResult(location, upload, toLocation);
        assertTrue(AppRun.texts(upload).contains("豆豆家楼下的小花园"));
        ((TextView) upload.findViewById(R.id.edittext)).setText("楼下新开了一片草地");
        // A post also needs a pet, as the no-pet test below shows.
        PostingRun.chooseFirstPet(upload);
        upload.findViewById(R.id.actionbar_text).performClick();
        assertTrue(AppRun.until(upload::isFinishing, 3000));
        // The first entry of this timeline query is taken as the post just sent.
        JsonObject post = JsonParser.parseString(new String(PostingRun.download(server.url() + "timeline?offset=1"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("post_list").get(0).getAsJsonObject();
        assertEquals("豆豆家楼下的小花园", post.getAsJsonObject("address").get("name").getAsString());
        // The new place is now offered first among the places near where the user stood.
        String here = java.net.URLEncoder.encode(post.getAsJsonObject("address").get("location").toString(), "UTF-8");
        JsonObject nearest = JsonParser.parseString(new String(PostingRun.download(server.url()
                + "positionnearby?location=" + here), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("nearby_location").get(0).getAsJsonObject();
        // The place added above now comes first in the nearby list.
        assertEquals("豆豆家楼下的小花园", nearest.get("name").getAsString());
    }

    @Test
    public void aPlaceChosenFromTheListIsShownAgainOnTheNextComposeScreen() throws Exception {
        Activity upload = composeText();
        upload.findViewById(R.id.layout_add_location).performClick();
        Intent toLocation = AppRun.waitForStart(upload, 1000);
        Activity location = AppRun.open(toLocation);
        ListView places = (ListView) location.findViewById(R.id.listview_nearby);
        // Picks the second nearby row, at position 1.
        places.performItemClick(PostingRun.row(places, 1, 2000), 1, 1);
        PostingRun.returnResult(location, upload, toLocation);
        // Reopening compose with the same intent shows the chosen place again, so the choice
        // outlives the screen.
        assertTrue(AppRun.texts(AppRun.open(upload.getIntent())).contains("故宫博物院"));
    }

    @Test
    public void aPlaceIsSearchedByItsNameAlsoWhereTheLocationIsUnknown() throws Exception {
        // A latitude and longitude of 0 stand for an unknown position. The finally block clears
        // both so later tests see the usual location.
        System.setProperty("amap.location.latitude", "0");
        System.setProperty("amap.location.longitude", "0");
        try {
            Activity upload = composeText();
            upload.findViewById(R.id.layout_add_location).performClick();
            Activity location = AppRun.open(AppRun.waitForStart(upload, 1000));
            PostingRun.row((ListView) location.findViewById(R.id.listview_nearby), 0, 2000);
            EditText search = (EditText) location.findViewById(R.id.edittext_search);
            search.performClick();
            search.setText("故宫");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            LinearLayout found = (LinearLayout) location.findViewById(R.id.layout_search_list);
            assertTrue(AppRun.until(() -> found.getChildCount() > 0, 2000));
            // Exactly one match is shown, numbered from 1.
            assertEquals(1, found.getChildCount());
            assertEquals("1.故宫博物院", ((TextView) found.getChildAt(0).findViewById(R.id.search_name)).getText().toString());
        } finally {
            System.clearProperty("amap.location.latitude");
            System.clearProperty("amap.location.longitude");
        }
    }

    @Test
    public void aTextPostWithWordsButNoPetIsNotSentAndMarksThePet() throws Exception {
        int before = myPosts();
        Activity upload = composeText();
        ((TextView) upload.findViewById(R.id.edittext)).setText("今天天气真好");
        upload.findViewById(R.id.actionbar_text).performClick();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.image_warn_pet).getVisibility());
        // until returns false after waiting 2 s, so the screen never finishes and nothing reaches
        // the server.
        assertFalse(AppRun.until(upload::isFinishing, 2000));
        assertEquals(before, myPosts());
    }

    @Test
    public void aPlaceShownAgainOnTheNextComposeScreenIsWhereTheNextPostIsPlaced() throws Exception {
        Activity upload = composeText();
        upload.findViewById(R.id.layout_add_location).performClick();
        Intent toLocation = AppRun.waitForStart(upload, 1000);
        Activity location = AppRun.open(toLocation);
        ListView places = (ListView) location.findViewById(R.id.listview_nearby);
        places.performItemClick(PostingRun.row(places, 1, 2000), 1, 1);
        PostingRun.returnResult(location, upload, toLocation);
        Activity next = AppRun.open(upload.getIntent());
        ((TextView) next.findViewById(R.id.edittext)).setText("又来故宫了");
        PostingRun.chooseFirstPet(next);
        next.findViewById(R.id.actionbar_text).performClick();
        assertTrue(AppRun.until(next::isFinishing, 3000));
        JsonObject post = JsonParser.parseString(new String(PostingRun.download(server.url() + "timeline?offset=1"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("post_list").get(0).getAsJsonObject();
        assertEquals("又来故宫了", post.get("description").getAsString());
        // The message is shown if the post arrives without an address object.
        assertTrue("sent without a place", post.has("address") && post.get("address").isJsonObject());
        assertEquals("故宫博物院", post.getAsJsonObject("address").get("name").getAsString());
    }

    @Test
    public void aRepostOfAPostDeletedMeanwhileIsRefusedWithTheServersReason() throws Exception {
        String body = new String(PostingRun.download(server.url() + "timeline?offset=50"), "UTF-8");
        JsonObject mine = null;
        // Finds the post by its description, skipping entries that have none. If several match,
        // the last one wins, and if none match, mine stays null.
        for (com.google.gson.JsonElement post : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("post_list")) {
            if ("豆豆的新玩具".equals(post.getAsJsonObject().has("description") ? post.getAsJsonObject().get("description").getAsString() : null)) {
                mine = post.getAsJsonObject();
            }
        }
        // Opens compose as a repost of that post, converted to a NewPost.
        ActivityUtils.startUploadPhotoActivityWithPost(home.get(), new Gson().fromJson(mine, NewPost.class));
        Activity repost = AppRun.next(home.get());
        // The main page is stopped while the repost screen is in front, and stopServer restarts it
        // later.
        home.pause().stop();
        assertTrue(AppRun.texts(repost).contains("豆豆的新玩具"));
        int before = myPosts();
        // The author deletes the post (from another of their phones) before the repost is sent.
        okhttp3.Request delete = new okhttp3.Request.Builder().delete()
                .url(server.url() + "newpost?post_id=" + mine.get("post_id").getAsString()).build();
        co.welvonix.httpmodule.WelvonixHttpClient.getClient().newCall(delete).execute().close();

        ((TextView) repost.findViewById(R.id.edittext)).setText("转发一下");
        repost.findViewById(R.id.actionbar_text).performClick();
        // The server's reason appears as a toast within 3 s, and the repost screen stays open.
        assertTrue(AppRun.until(() -> "该内容已删除".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(repost.isFinishing());
        // One fewer post: the deletion removed one, and the refused repost added none.
        assertEquals(before - 1, myPosts());
        // No new activity is started within 200 ms of the refusal.
        assertNull(AppRun.waitForStart(repost, 200));
    }
}
