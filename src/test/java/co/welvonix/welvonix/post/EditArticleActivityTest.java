/*
 * Robolectric tests that drive the article editor against an API server started before each test
 * and stopped after it. Each test opens the editor through the main page's "+" menu, fills it with
 * write, then either taps the action bar text to submit or presses back to leave. Teardown resumes
 * the main page before stopping the server.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The article editor's rules: what an article needs before it goes on, and the draft kept on leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingRun.MatrixBitmap.class, qualifiers = "w360dp-h640dp")
public class EditArticleActivityTest {

    private WelvonixApiServer server;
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
        AppRun.idle(300);
        server.stop();
    }

    /** The article editor, from the "+" menu. */
    private Activity openEditor() throws Exception {
        return PostingRun.fromPlusMenu(home, R.id.layout_3);
    }

    /**
     * Sets the title field and the first child of layout_article, cast to a TextView, so the test
     * fails with a ClassCastException if that child is any other view.
     */
    private static void write(Activity editor, String title, String text) {
        ((TextView) editor.findViewById(R.id.edittext_title)).setText(title);
        ((TextView) ((LinearLayout) editor.findViewById(R.id.layout_article)).getChildAt(0)).setText(text);
    }

    @Test
    public void anArticleNeedsACoverAndATitleOfAtMostTwentyCharacters() throws Exception {
        Activity editor = openEditor();
        // A title and text are present, so the missing cover is the only thing that can produce
        // this first toast.
        write(editor, "豆豆的第一次旅行", "我们去了海边。");
        editor.findViewById(R.id.actionbar_text).performClick();
        assertEquals("请先添加文章封面", ShadowToast.getTextOfLatestToast());

        // Adds a cover through the full flow: gallery picture, picker, crop confirm. Each result
        // is then handed back in reverse order, crop to picker and picker to editor.
        PostingRun.galleryPicture("beach.png", Color.rgb(60, 160, 90));
        editor.findViewById(R.id.image_article).performClick();
        Intent toPick = AppRun.waitForStart(editor, 1000);
        Activity pick = AppRun.open(toPick);
        Intent toCrop = UploadPhotoSelectTagActivityTest.tapGalleryPhoto(pick);
        Activity crop = AppRun.open(toCrop);
        PostingRun.tapUntilFinished(crop, R.id.text_confirm, 10000);
        PostingRun.returnResult(crop, pick, toCrop);
        PostingRun.returnResult(pick, editor, toPick);

        write(editor, "", "我们去了海边。");
        editor.findViewById(R.id.actionbar_text).performClick();
        assertEquals("文章标题不能为空", ShadowToast.getTextOfLatestToast());
        write(editor, "豆豆和阿黄还有咪咪一起去海边度假的第一天啊", "我们去了海边。");
        editor.findViewById(R.id.actionbar_text).performClick();
        assertEquals("文章标题太长了", ShadowToast.getTextOfLatestToast());
        // A refused submit must not start any activity within 500 ms.
        assertNull(AppRun.waitForStart(editor, 500));

        write(editor, "豆豆和阿黄还有咪咪一起去海边度假的第一天", "我们去了海边。");
        editor.findViewById(R.id.actionbar_text).performClick();
        // With a cover and a 20-character title, the submit goes on to UploadPhotoActivity.
        Intent next = AppRun.waitForStart(editor, 5000);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingWithContentKeepsADraftThatTheEditorOpensWithNextTime() throws Exception {
        Activity editor = openEditor();
        write(editor, "猫粮怎么选", "先看成分表。");
        // Leaving with content shows a dialog instead of finishing straight away.
        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        PostingRun.tapText(ask.getWindow().getDecorView(), "保存");
        assertTrue(editor.isFinishing());
        // openEditor goes through home's "+" menu, so the main page must be resumed before the
        // editor is opened again.
        home.restart().resume();

        Activity again = openEditor();
        assertEquals("猫粮怎么选", ((TextView) again.findViewById(R.id.edittext_title)).getText().toString());
        assertTrue(AppRun.texts(again).contains("先看成分表。"));
        // A draft is restored once: it is no longer kept once the editor has taken it.
        assertEquals("", again.getSharedPreferences("article", 0).getString("article_json", ""));
    }
}
