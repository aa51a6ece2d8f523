/*
 * Robolectric tests that drive the post detail screen against a local API server, which is started
 * before each test and stopped after it. Each test logs in through FeedRun and opens a post from a
 * feed card's comment area. It then acts on the screen's views: it sends comments, answers a
 * comment, deletes a comment or likes one. It checks the outcome in toasts, in the texts shown and
 * in the JSON the server returns for the post.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.FeedRun;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Open a post from a feed card and comment on it, or answer a comment. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    /**
     * Set before each test and stopped after it. Every test builds its screens on this server and
     * also queries it directly.
     */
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
    public void aCommentAndAnAnswerToACommentAreAddedToThePost() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        // Tapping the card's comment area opens the detail screen, and AppRun.next returns the
        // activity that this tap started.
        FeedRun.card(home, "咪咪的睡姿越来越奇怪了").comment_layout.performClick();
        Activity detail = AppRun.next(home);
        // This id is what the later server queries use to find the same post.
        String postId = ((PhotoDetailActivity) detail).photoId;

        ((TextView) detail.findViewById(R.id.edittext)).setText("太萌了吧");
        detail.findViewById(R.id.send).performClick();
        AppRun.idle(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(detail).contains("太萌了吧"));

        // Tapping an existing comment makes the next send an answer to that comment's author
        // rather than a new top-level comment.
        FeedRun.view(detail, "哈哈哈这是什么姿势").performClick();
        ((TextView) detail.findViewById(R.id.edittext)).setText("同问");
        detail.findViewById(R.id.send).performClick();
        AppRun.idle(1000);
        // An answer is shown prefixed with "回复 @" and the receiver's name.
        assertTrue(AppRun.texts(detail).contains("回复 @阿黄的主人：同问"));

        JsonArray replies = FeedRun.ask(server, "reply?post_id=" + postId).getAsJsonArray("reply_list");
        // Three entries means the post's one earlier comment plus the two sent here, in the order
        // they were sent, so index 2 is the answer.
        assertEquals(3, replies.size());
        JsonObject answer = replies.get(2).getAsJsonObject();
        assertEquals("同问", answer.get("content").getAsString());
        assertEquals("阿黄的主人", answer.get("receiver_name").getAsString());
    }

    @Test
    public void theAuthorOfAPostDeletesACommentOnIt() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        // The card for this post is looked up only after tapping the discover page's follow layout
        // and letting the looper run for a second.
        FeedRun.discover(home).getView().findViewById(R.id.layout_follow).performClick();
        AppRun.idle(1000);
        FeedRun.card(home, "豆豆的新玩具").comment_layout.performClick();
        PhotoDetailActivity detail = (PhotoDetailActivity) AppRun.next(home);
        AppRun.idle(500);

        // The delete icon sits on the comment's own row, and the popup item confirms the deletion.
        row(detail, "豆豆好乖").findViewById(R.id.image_delete).performClick();
        FeedRun.popupItem("删除");
        AppRun.idle(500);
        // Both the server's count and the on-screen count must fall to zero, so this comment was
        // the post's only one.
        assertEquals(0, FeedRun.ask(server, "newpost?post_id=" + detail.photoId).get("reply_count").getAsInt());
        assertEquals("0", ((TextView) detail.findViewById(R.id.text_comment_number)).getText().toString());
    }

    @Test
    public void aLikeOnACommentDeletedMeanwhileIsUndone() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.card(home, "咪咪的睡姿越来越奇怪了").comment_layout.performClick();
        PhotoDetailActivity detail = (PhotoDetailActivity) AppRun.next(home);
        ((TextView) detail.findViewById(R.id.edittext)).setText("睡成一团了");
        detail.findViewById(R.id.send).performClick();
        AppRun.idle(1000);
        JsonArray replies = FeedRun.ask(server, "reply?post_id=" + detail.photoId).getAsJsonArray("reply_list");
        // Index 1 is the comment just sent after the one earlier comment. It is deleted on the
        // server alone, and the open screen still shows it.
        FeedRun.delete(server, "reply?reply_id=" + replies.get(1).getAsJsonObject().get("reply_id").getAsString());

        View mine = row(detail, "睡成一团了");
        mine.findViewById(R.id.image_like).performClick();
        AppRun.idle(1000);
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
        // The like is refused with the toast, and the row's count is left at or put back to 0.
        assertEquals("0", ((TextView) mine.findViewById(R.id.text_like)).getText().toString());
    }

    @Test
    public void deletingTheOnlyCommentShowsTheBottomDividerAgain() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.card(home, "新手养猫，有没有推荐的猫粮？").comment_layout.performClick();
        PhotoDetailActivity detail = (PhotoDetailActivity) AppRun.next(home);
        AppRun.idle(500);
        // The divider is taken from the first fragment's meta before sending, so both checks look
        // at the same view.
        View divider = PhotoDetailFragment.getMeta((PhotoDetailFragment) detail.getSupportFragmentManager().getFragments().get(0)).view_bottom_divider;
        ((TextView) detail.findViewById(R.id.edittext)).setText("试试鱼肉味的");
        detail.findViewById(R.id.send).performClick();
        AppRun.idle(1000);
        // While the post has a comment, the bottom divider is hidden.
        assertEquals(View.GONE, divider.getVisibility());

        // Tapping one's own comment offers to delete it.
        FeedRun.view(detail, "试试鱼肉味的").performClick();
        FeedRun.popupItem("删除");
        AppRun.idle(500);
        assertEquals(View.VISIBLE, divider.getVisibility());
    }

    /** The row of the comment with this text. */
    private static View row(Activity detail, String comment) {
        // Starts from the view showing the comment's text.
        View view = FeedRun.view(detail, comment);
        // findViewById also matches the view itself, so the loop stops at the first ancestor
        // holding a delete icon, and that ancestor is taken as the row.
        while (view.findViewById(R.id.image_delete) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
