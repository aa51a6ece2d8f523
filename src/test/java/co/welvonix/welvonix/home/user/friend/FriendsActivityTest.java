/*
 * Checks the friends-list screen in both of its uses. From the me tab it shows whom the demo user
 * follows and, after a switch, that user's fans. From the chat entry of the home popup it acts as
 * a picker that opens a chat. Setup starts a fresh server and looks up two seeded users' uids. The
 * tests use those uids to create follow relations over the API before the app is launched.
 */
package co.welvonix.welvonix.home.user.friend;

import android.app.Activity;
import android.widget.ListView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.home.user.UserProfileActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My following and fans lists, and the list as the picker of whom to chat with. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    private WelvonixApiServer server;
    private String huang;
    private String mimi;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        SocialRun.trackScreens();
        huang = uidOf(SocialRun.HUANG);
        mimi = uidOf(SocialRun.MIMI);
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void followingAndFansAreListedAndOpenProfiles() throws Exception {
        AppRun.loginAsDemo(server);
        SocialRun.follow(server, huang);
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        // Makes the other user follow the demo account, so the fans list holds exactly one entry.
        // The JSON body is built by concatenating strings around the demo uid.
        new SocialRun.OtherUser(server, SocialRun.MIMI).post("follow", "{\"to_uid\":\"" + demo + "\"}");

        // The app is launched only after the follows exist, so its first load already includes
        // them.
        MainPageActivity home = (MainPageActivity) AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_friend_list).performClick();
        FriendsActivity friends = (FriendsActivity) AppRun.next(home);
        // The list loads asynchronously, so the test waits until getUsers holds exactly one entry
        // before reading it.
        AppRun.until(() -> FriendsActivity.getUsers(friends).size() == 1, 3000);
        assertEquals("阿黄的主人", ((NewUser) FriendsActivity.getUsers(friends).get(0)).name);
        assertTrue(AppRun.texts(friends).contains("关注 1"));

        // actionbar_middle_right switches to fans. The wait also checks the uid, because the
        // single entry could still be the followed user from the previous tab.
        friends.findViewById(R.id.actionbar_middle_right).performClick();
        AppRun.until(() -> FriendsActivity.getUsers(friends).size() == 1
                && ((NewUser) FriendsActivity.getUsers(friends).get(0)).uid.equals(mimi), 3000);
        assertTrue(AppRun.texts(friends).contains("粉丝 1"));
        row(friends, 0).performClick();
        Activity profile = AppRun.next(friends);
        assertTrue(profile instanceof UserProfileActivity);
        assertEquals(mimi, profile.getIntent().getStringExtra("userId"));
    }

    @Test
    public void startingAChatPicksAFollowedUser() throws Exception {
        AppRun.loginAsDemo(server);
        SocialRun.follow(server, huang);
        MainPageActivity home = (MainPageActivity) AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        home.findViewById(R.id.actionbar_rightimage).performClick();
        home.actionBarPopupView.findViewById(R.id.layout_chat).performClick();
        FriendsActivity friends = (FriendsActivity) AppRun.next(home);
        AppRun.until(() -> FriendsActivity.getUsers(friends).size() == 1, 3000);
        row(friends, 0).performClick();
        Activity chat = AppRun.next(friends);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(AppRun.texts(chat).contains("阿黄的主人"));
    }

    private static android.view.View row(FriendsActivity friends, int position) {
        // getRefreshableView returns the inner ListView, which getView needs as the parent of the
        // row.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) friends.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The row is built directly by the adapter with no convertView. Clicking it must open the
        // screen the tests expect next.
        return FriendsActivity.getAdapter(friends).getView(position, null, list);
    }

    private String uidOf(String phone) throws Exception {
        return new Gson().fromJson(new SocialRun.OtherUser(server, phone).get("user"), NewUser.class).uid;
    }
}
