/*
 * Checks the square tab's topics against a new test server. The hot tags are listed with their
 * post counts, and a tag opens a TagPostActivity with that tag's posts. The title of that screen
 * switches tags in place. The test reads the post list from the same TagPostFragment before and
 * after the switch. A category banner opens the category's posts, whose action bar leads to a tag
 * list. Picking a tag there starts UploadPhotoActivity with the tag's id.
 */
package co.welvonix.welvonix.home;

import android.content.Intent;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.TagActivity;
import co.welvonix.welvonix.post.TagPostActivity;
import co.welvonix.welvonix.post.TagPostFragment;
import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.view.AutoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The square's topics and the posts under a tag. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    /**
     * A new server for every test, so post counts and tags are the same for both tests.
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
    public void theHotTagsOpenTheirPostsAndTheTitleSwitchesTheTag() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.click(home, "广场");
        AppRun.idle(1000);
        // The screen's texts, joined by newlines, must hold this exact run: 晒萌照 with 2 posts, then
        // 睡姿大赏 with 1.
        assertTrue(AppRun.texts(home).contains("热门标签\n2条\n晒萌照\n2条内容\n1条\n睡姿大赏"));

        FeedRun.click(home, "晒萌照");
        TagPostActivity tag = (TagPostActivity) AppRun.next(home);
        // The tag screen's first fragment holds the post list read below.
        TagPostFragment posts = (TagPostFragment) tag.getSupportFragmentManager().getFragments().get(0);
        // Two posts, matching the 2 shown beside 晒萌照, in the order the list holds them.
        assertEquals("[豆豆的新玩具, 阿黄今天第一次下水游泳！]", descriptions(TagPostFragment.getPostListUtil(posts).getPost_list()).toString());

        // The title opens a tag chooser; after the choice the same fragment object shows the new
        // tag's posts.
        tag.findViewById(R.id.actionbar_title).performClick();
        AppRun.idle(1000);
        FeedRun.click(tag, "睡姿大赏");
        AppRun.idle(1000);
        // One post, matching the count of 1 for 睡姿大赏.
        assertEquals("[咪咪的睡姿越来越奇怪了]", descriptions(TagPostFragment.getPostListUtil(posts).getPost_list()).toString());
    }

    @Test
    public void aCategoryBannerOpensThePostsOfTheCategoryAndATagOfItToPostTo() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.click(home, "广场");
        AppRun.idle(1000);
        // The square fragment is reached by its tag in the main page's fragment manager.
        SquareFragment square = (SquareFragment) home.getSupportFragmentManager().findFragmentByTag("SQUAREFRAGMENT");
        AutoScrollViewPager pager = SquareFragment.getBannerPager(square);
        // Jumps straight to page 2 with no animation, then lets the pager settle before reading
        // its page.
        pager.setCurrentItem(2, false);
        AppRun.idle(300);
        // instantiateItem hands back the fragment that serves position 2.
        BannerFragment banner = (BannerFragment) pager.getAdapter().instantiateItem(pager, 2);
        banner.getView().findViewById(R.id.image).performClick();

        TagPostActivity category = (TagPostActivity) AppRun.next(home);
        TagPostFragment posts = (TagPostFragment) category.getSupportFragmentManager().getFragments().get(0);
        // The category holds all three posts: the two of 晒萌照 plus the one of 睡姿大赏.
        assertEquals("[豆豆的新玩具, 咪咪的睡姿越来越奇怪了, 阿黄今天第一次下水游泳！]",
                descriptions(TagPostFragment.getPostListUtil(posts).getPost_list()).toString());

        // The category's action bar text opens the list of its tags.
        category.actionbar_text.performClick();
        TagActivity tags = (TagActivity) AppRun.next(category);
        AppRun.idle(1000);
        FeedRun.click(tags, "吃货");
        Intent upload = AppRun.waitForStart(tags, 1000);
        assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        // Picking 吃货 passes its id, 101, to the upload screen as a string extra.
        assertEquals("101", upload.getStringExtra("tag_id"));
    }

    /**
     * Maps posts to their descriptions, keeping the list's order, so expected lists can be
     * compared as strings; no posts give an empty list.
     */
    private static List<String> descriptions(List<NewPost> posts) {
        List<String> list = new ArrayList<>();
        for (NewPost post : posts) {
            list.add(post.description);
        }
        return list;
    }
}
