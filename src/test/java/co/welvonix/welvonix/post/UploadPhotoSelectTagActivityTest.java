/*
 * Robolectric tests that post a photo, a text and an article from the "+" menu of the main page.
 * Each test runs against a fresh API server. Each test reaches its screens by clicking views and
 * opening the intent each screen starts. When a flow ends, it passes every screen's result back to
 * the screen that started it, in reverse order. It then checks both what the app shows and the
 * JSON the server returns. The fixed w360dp-h640dp qualifier keeps view sizes, and so the tap
 * points worked out from them, the same on every run.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.CameraActivity;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.service.WelvonixStikerService;
import co.welvonix.welvonix.service.WelvonixTagService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the "+" of the main page's tab bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingRun.MatrixBitmap.class, qualifiers = "w360dp-h640dp")
public class UploadPhotoSelectTagActivityTest {

    /**
     * Set anew before each test, so every test starts from the server's seeded data and not from
     * another test's posts.
     */
    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // JUnit runs this even when the test failed, so a failing test still stops its server.
        server.stop();
    }

    /**
     * Goes from the gallery to the crop, then to the sticker screen and the upload form, and adds
     * a pet, a place and a tag. It then checks that the home page opens tag 100's page and that
     * the post there keeps its sticker and its 640-wide picture.
     */
    @Test
    public void aPhotoWithAStickerAPetAPlaceAndATagIsPostedAndListedUnderTheTag() throws Exception {
        PostingRun.galleryPicture("doudou.png", Color.rgb(200, 120, 40));
        ActivityController<MainPageActivity> home = PostingRun.home(server);
        // The sticker screen needs the sticker list. The next line waits up to 3000 ms until the
        // sticker service has stored a non-empty StikerResponse, because the empty default means
        // nothing has arrived yet.
        PostingRun.runStartedServices(WelvonixStikerService.class, WelvonixTagService.class);
        assertTrue(AppRun.until(() -> !home.get().getSharedPreferences("stiker", 0).getString("StikerResponse", "").isEmpty(), 3000));

        Activity pick = PostingRun.fromPlusMenu(home, R.id.layout_1);
        Intent toCrop = tapGalleryPhoto(pick);
        Activity crop = AppRun.open(toCrop);
        Intent toProcess = PostingRun.tapUntilStarted(crop, R.id.text_confirm, 10000);
        Activity process = AppRun.open(toProcess);
        // Lets the sticker screen lay out first. Without this, the pager's location and size read
        // as zero and the tap below misses it.
        AppRun.idle(500);
        View stickers = process.findViewById(R.id.layout_viewpager_stiker);
        int[] at = new int[2];
        stickers.getLocationOnScreen(at);
        // Taps a tenth of the way across the sticker pager and a quarter of the way down, near its
        // first cell. For example, with the pager at (0, 400) and sized 360×200, the tap lands at
        // (36, 450). The last check expects this sticker to be cat_ears.
        tap(process, at[0] + stickers.getWidth() / 10, at[1] + stickers.getHeight() / 4);
        Intent toUpload = PostingRun.tapUntilStarted(process, R.id.text_confirm, 10000);
        Activity upload = AppRun.open(toUpload);
        upload.findViewById(R.id.pet_image).performClick();
        UploadPhotoDetailActivity preview = (UploadPhotoDetailActivity) AppRun.next(upload);
        assertTrue(AppRun.until(() -> UploadPhotoDetailActivity.getLoadedBitmap(preview) != null, 3000));
        // The preview must get the edited picture at its full 640-pixel width, not a smaller one.
        assertEquals(640, UploadPhotoDetailActivity.getLoadedBitmap(preview).getWidth());

        upload.findViewById(R.id.actionbar_title).performClick();
        Intent toChoose = AppRun.waitForStart(upload, 1000);
        Activity choose = AppRun.open(toChoose);
        // Row 0 is the first row of the pet list. The call waits up to 2000 ms because the rows
        // fill in after the screen opens.
        PostingRun.row((ListView) choose.findViewById(R.id.listview_pet), 0, 2000).performClick();
        Intent toSelect = AppRun.waitForStart(choose, 1000);
        Activity select = AppRun.open(toSelect);
        ListView myPets = (ListView) select.findViewById(R.id.pet_list);
        myPets.performItemClick(PostingRun.row(myPets, 0, 2000), 0, 0);
        // Each result must go back to its caller before the caller's next click, because the
        // caller only updates its state when it receives the result.
        PostingRun.returnResult(select, choose, toSelect);
        choose.findViewById(R.id.actionbar_text).performClick();
        Intent toMark = AppRun.waitForStart(choose, 1000);
        Activity mark = AppRun.open(toMark);
        mark.findViewById(R.id.actionbar_text).performClick();
        PostingRun.returnResult(mark, choose, toMark);
        // The mark screen's result goes to the pet chooser first, and only then does the chooser's
        // result go to the upload form.
        PostingRun.returnResult(choose, upload, toChoose);

        upload.findViewById(R.id.layout_add_location).performClick();
        Intent toLocation = AppRun.waitForStart(upload, 1000);
        Activity location = AppRun.open(toLocation);
        ListView places = (ListView) location.findViewById(R.id.listview_nearby);
        // Row 1 is passed as both position and id. The check below expects this place to read
        // 故宫博物院.
        places.performItemClick(PostingRun.row(places, 1, 2000), 1, 1);
        PostingRun.returnResult(location, upload, toLocation);

        upload.findViewById(R.id.layout_add_tag).performClick();
        Intent toTag = AppRun.waitForStart(upload, 1000);
        Activity tags = AppRun.open(toTag);
        // The tag list loads from the server, so the test waits for the tag to be shown before it
        // taps it.
        PostingRun.shows(tags, "晒萌照", 2000);
        PostingRun.tapText(tags, "晒萌照");
        PostingRun.returnResult(tags, upload, toTag);
        ((TextView) upload.findViewById(R.id.edittext)).setText("豆豆戴上了猫耳朵");
        String shown = AppRun.texts(upload);
        // The whole on-screen text is the assertion's message, so a failure prints what was
        // actually shown.
        assertTrue(shown, shown.contains("已选1只宠物") && shown.contains("故宫博物院") && shown.contains("晒萌照"));
        upload.findViewById(R.id.actionbar_text).performClick();
        // The upload form finishes only once the post has been sent, so this waits up to 5000 ms.
        assertTrue(AppRun.until(upload::isFinishing, 5000));

        PostingRun.returnResult(upload, process, toUpload);
        PostingRun.returnResult(process, crop, toProcess);
        PostingRun.returnResult(crop, pick, toCrop);
        // The picker finishes only after it gets the crop's result, which shows the whole chain of
        // screens has closed.
        assertTrue(pick.isFinishing());
        // After posting with a tag, the home page, once restarted and resumed, starts
        // TagPostActivity for tag "100".
        home.restart().resume();
        Intent toTagPosts = AppRun.waitForStart(home.get(), 1000);
        assertEquals(TagPostActivity.class.getName(), toTagPosts.getComponent().getClassName());
        assertEquals("100", toTagPosts.getStringExtra("tag_id"));
        Activity tagPosts = AppRun.open(toTagPosts);
        assertTrue(PostingRun.shows(tagPosts, "豆豆戴上了猫耳朵", 3000));
        assertTrue(AppRun.texts(tagPosts).contains("故宫博物院"));
        // The post's picture is the edited 640x640 photo that was uploaded (a missing one would be a 64x64 placeholder).
        JsonObject post = JsonParser.parseString(get("tagpostlist?tag_id=100")).getAsJsonObject()
                .getAsJsonArray("post_list").get(0).getAsJsonObject();
        assertEquals("cat_ears", post.getAsJsonArray("stickers").get(0).getAsString());
        assertEquals(640, width(post.get("pic").getAsString()));
    }

    /**
     * Downloads the picture and decodes its width. A 64-pixel result means the placeholder came
     * back instead of the upload.
     */
    private static int width(String pictureUrl) throws Exception {
        byte[] picture = PostingRun.download(pictureUrl);
        return BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth();
    }

    private String get(String path) throws Exception {
        // Decodes the body as UTF-8 because the JSON holds Chinese text.
        return new String(PostingRun.download(server.url() + path), "UTF-8");
    }

    /**
     * Menu entry layout_2 opens the upload form directly, with no photo. The Following feed also
     * shows the user's own posts, so the new text appears there.
     */
    @Test
    public void aTextPostIsPostedAndShownInTheFollowFeed() throws Exception {
        ActivityController<MainPageActivity> home = PostingRun.home(server);
        Activity upload = PostingRun.fromPlusMenu(home, R.id.layout_2);
        ((TextView) upload.findViewById(R.id.edittext)).setText("今天带豆豆去打了疫苗");
        PostingRun.chooseFirstPet(upload);
        upload.findViewById(R.id.actionbar_text).performClick();
        assertTrue(AppRun.until(upload::isFinishing, 3000));

        home.restart().resume();
        assertTrue(PostingRun.shows(home.get(), "今天带豆豆去打了疫苗", 3000));
    }

    /**
     * Picks the banner through the picker and the crop, and puts a second gallery photo into the
     * article's body. After posting, the test expects the saved draft to be cleared and the newest
     * post in the feed to be this article.
     */
    @Test
    public void anArticleWithABannerAndAPictureIsPostedAndShownInTheFollowFeed() throws Exception {
        PostingRun.galleryPicture("beach.png", Color.rgb(60, 160, 90));
        ActivityController<MainPageActivity> home = PostingRun.home(server);
        Activity editor = PostingRun.fromPlusMenu(home, R.id.layout_3);

        editor.findViewById(R.id.image_article).performClick();
        Intent toPick = AppRun.waitForStart(editor, 1000);
        Activity pick = AppRun.open(toPick);
        Intent toCrop = tapGalleryPhoto(pick);
        Activity crop = AppRun.open(toCrop);
        // Confirming the crop here finishes it rather than starting another screen. Its result
        // then goes to the picker, and the picker's result goes to the editor.
        PostingRun.tapUntilFinished(crop, R.id.text_confirm, 10000);
        PostingRun.returnResult(crop, pick, toCrop);
        PostingRun.returnResult(pick, editor, toPick);
        ((TextView) editor.findViewById(R.id.edittext_title)).setText("豆豆的第一次旅行");
        LinearLayout blocks = (LinearLayout) editor.findViewById(R.id.layout_article);
        ((TextView) blocks.getChildAt(0)).setText("我们去了海边。");
        editor.findViewById(R.id.image_smile).performClick();
        AppRun.idle(500);
        editor.findViewById(R.id.image_pick_photo).performClick();
        toPick = AppRun.waitForStart(editor, 1000);
        pick = AppRun.open(toPick);
        // For a picture in the body, tapping the photo ends the picker itself, so the test waits
        // for it to finish and ignores the intent it returns.
        tapGalleryPhoto(pick);
        assertTrue(AppRun.until(pick::isFinishing, 5000));
        PostingRun.returnResult(pick, editor, toPick);

        editor.findViewById(R.id.actionbar_text).performClick();
        Intent toUpload = AppRun.waitForStart(editor, 5000);
        Activity upload = AppRun.open(toUpload);
        upload.findViewById(R.id.actionbar_text).performClick();
        assertTrue(AppRun.until(upload::isFinishing, 3000));
        PostingRun.returnResult(upload, editor, toUpload);
        assertTrue(editor.isFinishing());
        // Posting clears the stored draft to the empty string.
        assertEquals("", editor.getSharedPreferences("article", 0).getString("article_json", ""));

        home.restart().resume();
        assertTrue(PostingRun.shows(home.get(), "豆豆的第一次旅行", 3000));
        // The banner and the picture in the text are the uploaded ones (a missing one would be a 64x64 placeholder).
        JsonObject article = JsonParser.parseString(get("timeline?offset=1")).getAsJsonObject()
                .getAsJsonArray("post_list").get(0).getAsJsonObject();
        assertEquals("我们去了海边。", article.getAsJsonArray("article_content").get(0).getAsJsonObject().get("content").getAsString());
        JsonObject picture = article.getAsJsonArray("article_content").get(1).getAsJsonObject();
        // The second block of article_content is a picture, marked type 1, and its content is the
        // picture's URL.
        assertEquals(1, picture.get("type").getAsInt());
        assertTrue(width(picture.get("content").getAsString()) > 64);
        assertTrue(width(article.get("article_banner").getAsString()) > 64);
    }

    /**
     * Follows the camera branch of the banner picker. The camera's crop result must pass through
     * the camera screen back to the picker.
     */
    @Test
    public void anArticleBannerTakenWithTheCameraComesBackFromItsCrop() throws Exception {
        ActivityController<MainPageActivity> home = PostingRun.home(server);
        Activity editor = PostingRun.fromPlusMenu(home, R.id.layout_3);
        editor.findViewById(R.id.image_article).performClick();
        Activity pick = AppRun.open(AppRun.waitForStart(editor, 1000));
        pick.findViewById(R.id.layout_camera).performClick();
        // Turns on the camera feature only after the click and before the camera screen is
        // created, so the screen, when created, finds a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, AppRun.waitForStart(pick, 1000)).create().get();
        CameraActivity.callDeliverPhoto(camera);
        // Delivering a photo starts the banner crop for a result, so the test takes that intent
        // from the camera's shadow.
        Intent toCrop = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(ArticleBannerCropActivity.class.getName(), toCrop.getComponent().getClassName());
        // The crop's result goes back through the camera screen to the picker.
        shadowOf(camera).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra("photoPath", "banner.png"));
        assertTrue(camera.isFinishing());
        // The camera screen passes the crop's photoPath back unchanged as its own result.
        assertEquals("banner.png", shadowOf(camera).getResultIntent().getStringExtra("photoPath"));
    }

    /** Taps the first picture of the gallery's grid; the crop screen it opens. */
    static Intent tapGalleryPhoto(Activity pick) throws Exception {
        // Waits up to 2000 ms for the grid's first cell. It clicks the cell's image_photo view,
        // not the cell itself.
        PostingRun.row((GridView) pick.findViewById(R.id.all_gridview), 0, 2000).findViewById(R.id.image_photo).performClick();
        return AppRun.waitForStart(pick, 1000);
    }

    /** A finger's tap at a point of the screen. */
    static void tap(Activity activity, float x, float y) {
        // MotionEvent times use the uptime clock, so both events are stamped from it.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is at the same point 50 ms after the down event, with no movement between
        // them, so the view sees a tap and not a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
