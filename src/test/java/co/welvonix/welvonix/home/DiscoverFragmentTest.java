/*
 * Walks the three Discover pages and the All page's species and city filters against a local
 * server, comparing each page's post descriptions as one list string. Filters are chosen through
 * chained picker screens whose results are passed back in reverse order to the home screen, after
 * which the All list must already show the filtered posts. The test ends by checking that a
 * followed user's new post lights the Following dot after a heartbeat.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;
import co.welvonix.welvonix.home.user.SocialRun;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Discover feeds (Chosen, Following, All) and the All feed's species and city filters. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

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
    public void theThreeFeedsAndTheFiltersOfAll() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        ChosenPhotoFragment chosen = (ChosenPhotoFragment) FeedRun.page(home, 0);
        // Five Chosen entries: three described posts, then two that descriptions() reports as
        // null.
        assertEquals("[新手养猫，有没有推荐的猫粮？, 咪咪的睡姿越来越奇怪了, 阿黄今天第一次下水游泳！, null, null]",
                descriptions(ChosenPhotoFragment.getPostListUtil(chosen).getPost_list()).toString());
        // The Chosen page must also hold exactly two banners.
        assertEquals(2, chosen.banners.size());

        FeedRun.discover(home).getView().findViewById(R.id.layout_follow).performClick();
        AppRun.idle(1000);
        FollowPhotoFragment follow = (FollowPhotoFragment) FeedRun.page(home, 1);
        assertEquals("[豆豆的新玩具]", descriptions(FollowPhotoFragment.getPostListUtil(follow).getPost_list()).toString());
        assertTrue(AppRun.texts(home).contains("晒萌照"));

        FeedRun.discover(home).getView().findViewById(R.id.layout_all).performClick();
        AppRun.idle(1000);
        AllPhotoFragment all = (AllPhotoFragment) FeedRun.page(home, 2);
        assertEquals("[豆豆的新玩具, 咪咪的睡姿越来越奇怪了, 阿黄今天第一次下水游泳！]", descriptions(AllPhotoFragment.getPicList(all)).toString());

        all.getView().findViewById(R.id.layout_filter_species).performClick();
        Activity species = AppRun.next(home);
        ((android.view.ViewGroup) species.findViewById(R.id.layout_species)).getChildAt(5).performClick();
        Activity cats = AppRun.next(species);
        AppRun.clickRow((ListView) cats.findViewById(R.id.listview), 1);
        AppRun.returnResult(cats, species);
        AppRun.returnResult(species, home);
        assertEquals("[咪咪的睡姿越来越奇怪了]", descriptions(AllPhotoFragment.getPicList(all)).toString());

        all.getView().findViewById(R.id.layout_filter_city).performClick();
        SelectAllPhotoCityActivity cities = (SelectAllPhotoCityActivity) AppRun.next(home);
        // The city's row is found by name, and the +1 skips the list's first row, which
        // getCityNames does not count: a name at index 3 means row 4 is clicked.
        AppRun.clickRow((ListView) cities.findViewById(R.id.listview), SelectAllPhotoCityActivity.getCityNames(cities).indexOf("北京") + 1);
        Activity beijing = AppRun.next(cities);
        AppRun.clickRow((ListView) beijing.findViewById(R.id.listview), 1);
        AppRun.returnResult(beijing, cities);
        AppRun.returnResult(cities, home);
        // No seeded post matches the chosen city, so the filtered list is empty.
        assertEquals("[]", descriptions(AllPhotoFragment.getPicList(all)).toString());

        // a new post of a followed user lights the Following tab's dot at the next heartbeat
        SocialRun.OtherUser mimi = new SocialRun.OtherUser(server, SocialRun.MIMI);
        SocialRun.follow(server, new Gson().fromJson(mimi.get("user"), NewUser.class).uid);
        mimi.post("newpost", "{\"description\":\"咪咪学会了开门\"}");
        SocialRun.heartbeat();
        assertEquals(View.VISIBLE, FeedRun.discover(home).getView().findViewById(R.id.image_follow).getVisibility());
    }

    private static List<String> descriptions(List<NewPost> posts) {
        List<String> list = new ArrayList<>();
        for (NewPost post : posts) {
            // A null is recorded both for a missing description and for a post whose id starts
            // with radar, so such entries are checked by position only.
            list.add(post.description == null || post.post_id.startsWith("radar") ? null : post.description);
        }
        return list;
    }
}
