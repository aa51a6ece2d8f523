/*
 * Robolectric tests that drive the chat screen against a local WelvonixApiServer. They act as the
 * logged-in demo user through the UI, and as other users through SocialRun.OtherUser, which post
 * to and read from the same server. Messages the demo user sends are checked on the other side
 * with received. Messages the others post are checked in the chat's own list with contents or
 * AppRun.texts. startServer gives each test a fresh server and stopServer stops it. The helpers
 * find the emoji grid, take the newest ChatInfo and wait for the list to scroll to its end.
 */
package co.welvonix.welvonix.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.ChatGetResponse;
import co.welvonix.httpmodule.bean.ChatUploadResponse;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with a user: text, an emoji, a reply, a pet card and a photo; the history stays on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * A new server for each test, started in startServer and stopped in stopServer.
     */
    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        SocialRun.trackScreens();
        SocialRun.freshChatHistory();
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void textAnEmojiAReplyAPetAndAPhotoGoBothWays() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.actionbar_rightimage).performClick();
        home.actionBarPopupView.findViewById(R.id.layout_add_friend).performClick();
        // Each AppRun.next call returns the screen that the given one started, so the chain runs
        // home, add-friend screen, profile, chat.
        Activity add = AppRun.next(home);
        // Picks the recommended user whose row shows 阿黄的主人 and clicks that row's main layout.
        SocialRun.withText((LinearLayout) add.findViewById(R.id.layout_recommend), "阿黄的主人").findViewById(R.id.main_layout).performClick();
        Activity profile = AppRun.next(add);
        profile.findViewById(R.id.layout_follow).performClick();
        // Gives the follow click 300 ms to finish before the message button is pressed.
        AppRun.idle(300);
        profile.findViewById(R.id.layout_send_message).performClick();
        ChatActivity chat = (ChatActivity) AppRun.next(profile);
        // AppRun.until returns a boolean rather than failing on timeout, which is why the adoption
        // tests wrap it in assertTrue. So each wait here is followed by its own assertion.
        AppRun.until(() -> AppRun.texts(chat).contains("你好，你家豆豆好可爱！"), 3000);
        assertTrue(AppRun.texts(chat).contains("你好，你家豆豆好可爱！"));

        ((TextView) chat.findViewById(R.id.edittext)).setText("你好阿黄");
        chat.findViewById(R.id.send).performClick();
        // Huang's inbox is read from the server, and received(huang) grows by one for each message
        // the demo user sends. The later index checks 0 to 3 therefore follow send order: text,
        // emoji, pet card, photo.
        SocialRun.OtherUser huang = new SocialRun.OtherUser(server, SocialRun.HUANG);
        AppRun.until(() -> received(huang).size() == 1, 3000);
        assertEquals("你好阿黄", received(huang).get(0).content);

        chat.findViewById(R.id.image_emoji).performClick();
        // The grid is built only after the panel opens, so this waits up to 2 s until grid finds
        // one that has items.
        AppRun.until(() -> grid(chat.findViewById(R.id.emoji_background)) != null, 2000);
        android.widget.GridView emojis = grid(chat.findViewById(R.id.emoji_background));
        // Clicks the first emoji. The edit text is then expected to hold something, and that exact
        // text must arrive at Huang.
        emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);
        String emoji = ((TextView) chat.findViewById(R.id.edittext)).getText().toString();
        assertTrue(emoji.length() > 0);
        chat.findViewById(R.id.send).performClick();
        AppRun.until(() -> received(huang).size() == 2, 3000);
        assertEquals(emoji, received(huang).get(1).content);
        // Clicking the emoji button again closes the panel, and settle waits for the list to reach
        // its last row before the next step.
        chat.findViewById(R.id.image_emoji).performClick();
        settle(chat);

        // The demo user's uid, read from the server as that user, becomes the to_uid of Huang's
        // post.
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        huang.post("message", "{\"to_uid\":\"" + demo + "\",\"msg_type\":1,\"content\":\"阿黄也向豆豆问好\"}");
        SocialRun.heartbeat();
        AppRun.until(() -> AppRun.texts(chat).contains("阿黄也向豆豆问好"), 3000);
        assertTrue(AppRun.texts(chat).contains("阿黄也向豆豆问好"));

        chat.findViewById(R.id.image_more).performClick();
        settle(chat);
        // Choosing a pet goes from the chat to the friends list and then to that friend's pet
        // list.
        chat.findViewById(R.id.choose_pet).performClick();
        FriendsActivity friends = (FriendsActivity) AppRun.next(chat);
        // Waits until the friends screen holds exactly one user, then builds that row's view and
        // clicks it.
        AppRun.until(() -> FriendsActivity.getUsers(friends).size() == 1, 3000);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) friends.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        FriendsActivity.getAdapter(friends).getView(0, null, list).performClick();
        ChatSelectPetActivity pets = (ChatSelectPetActivity) AppRun.next(friends);
        AppRun.until(() -> ChatSelectPetActivity.getPets(pets).size() == 1, 3000);
        AppRun.clickRow((ListView) pets.findViewById(R.id.pet_list), 0);
        // Results are handed back by hand, inner screen first: the pet list's result goes to
        // friends, then friends' result goes to the chat, which only then sends the card.
        AppRun.returnResult(pets, friends);
        AppRun.returnResult(friends, chat);
        AppRun.until(() -> received(huang).size() == 3, 3000);
        ChatUploadResponse pet = received(huang).get(2);
        // The pet card is expected as msg_type 4, carrying the pet's name 阿黄 in its info.
        assertEquals(4, pet.msg_type);
        assertEquals("阿黄", pet.info.kChatLogInfoKeyPetName);

        settle(chat);
        chat.findViewById(R.id.pick_photo).performClick();
        // Keeps the picker's request intent so the result can be delivered against that same
        // request.
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // A 60 by 40 PNG is written where Utils.getImagePath points, and that path is returned
        // under photoPath, as a picker would return it.
        String photo = Utils.getImagePath(chat);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo));
        // The photo needs an upload, so this wait allows 5 s instead of 3.
        AppRun.until(() -> received(huang).size() == 4, 5000);
        ChatUploadResponse image = received(huang).get(3);
        assertEquals(2, image.msg_type);
        // The image message's content must be a URL beginning with the server URL, then img/chat_,
        // the demo uid and an underscore. The content itself is the failure text.
        assertTrue(image.content, image.content.startsWith(server.url() + "img/chat_" + demo + "_"));

        // Leaves the chat and reopens it with the same intent; the reopened list must hold both
        // texts and the image URL.
        SocialRun.leave(chat);
        ChatActivity again = (ChatActivity) AppRun.open(chat.getIntent());
        AppRun.until(() -> contents(again).contains("阿黄也向豆豆问好"), 3000);
        assertTrue(contents(again).containsAll(java.util.Arrays.asList("你好阿黄", "阿黄也向豆豆问好", image.content)));
        SocialRun.leave(again);
    }

    @Test
    public void aMessageToSomeoneWhoBlacklistedMeIsRefusedAndMarkedUnsent() throws Exception {
        // Mimi puts the demo user on her ban list before the chat is opened.
        AppRun.startLoggedIn(server);
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        SocialRun.OtherUser mimi = new SocialRun.OtherUser(server, SocialRun.MIMI);
        mimi.post("banuser", "{\"ban_uid\":\"" + demo + "\"}");
        ChatActivity chat = open(mimi);

        ((TextView) chat.findViewById(R.id.edittext)).setText("在吗");
        chat.findViewById(R.id.send).performClick();
        // The test expects isSend 2 on the newest ChatInfo after the refused send. The toast and
        // Mimi's empty inbox show nothing was delivered.
        AppRun.until(() -> last(chat).isSend == 2, 3000);
        assertEquals(2, last(chat).isSend);
        assertEquals("对方已将你加入黑名单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received(mimi).size());
        SocialRun.leave(chat);
    }

    @Test
    public void chattingWithSomeoneIBlacklistedAsksToLetThemOutFirst() throws Exception {
        AppRun.startLoggedIn(server);
        // The account 13800138009 is expected to be on the demo user's ban list already, since the
        // server profile is waited on to drop its uid.
        SocialRun.OtherUser spammer = new SocialRun.OtherUser(server, "13800138009");
        String spammerUid = new Gson().fromJson(spammer.get("user"), NewUser.class).uid;
        ChatActivity chat = open(spammer);

        assertEquals(chat.getString(R.string.user_in_black_room), SocialRun.dialogMessage());
        // Confirming the dialog lifts the ban. The wait needs both the server profile without the
        // uid and the success toast.
        SocialRun.confirmDialog();
        AppRun.until(() -> !SocialRun.me(server).contains(spammerUid)
                && chat.getString(R.string.cancel_ban_success).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertTrue(new Gson().fromJson(SocialRun.me(server), NewUser.class).ban_list.isEmpty());
        assertEquals(chat.getString(R.string.cancel_ban_success), ShadowToast.getTextOfLatestToast());
        // The chat's own copy of the user info must drop the uid as well.
        assertTrue(!chat.getMyInfo().ban_list.contains(spammerUid));
        SocialRun.leave(chat);
    }

    @Test
    public void anArticleSharedByAnotherUserOpensFromTheChat() throws Exception {
        AppRun.startLoggedIn(server);
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        SocialRun.OtherUser huang = new SocialRun.OtherUser(server, SocialRun.HUANG);
        String huangUid = new Gson().fromJson(huang.get("user"), NewUser.class).uid;
        // The id of the first post on Huang's own timeline serves as the shared article.
        String article = new Gson().fromJson(huang.get("timelineself?uid=" + huangUid), co.welvonix.httpmodule.bean.NewPostList.class).post_list.get(0).post_id;
        // msg_type 7 carries the article id, banner and title in info. The title 养猫指南 is what the
        // wait looks for in the chat.
        huang.post("message", "{\"to_uid\":\"" + demo + "\",\"msg_type\":7,\"content\":\"[文章分享]\",\"info\":{\"kChatLogInfoKeyPostArticleID\":\""
                + article + "\",\"kChatLogInfoKeyPostArticleBanner\":\"" + server.url() + "img/banner.png\",\"kChatLogInfoKeyPostArticleTitle\":\"养猫指南\"}}");
        ChatActivity chat = open(huang);
        AppRun.until(() -> AppRun.texts(chat).contains("养猫指南"), 3000);

        ListView list = ChatActivity.getListView(chat);
        // Builds the newest row's view and clicks its content area. The next started screen must
        // carry the article id under photoId.
        ChatActivity.getChatAdapter(chat).getView(ChatActivity.getChatInfos(chat).size() - 1, null, list).findViewById(R.id.layout_content).performClick();
        assertEquals(article, Shadows.shadowOf(chat).getNextStartedActivity().getStringExtra("photoId"));
        SocialRun.leave(chat);
    }

    @Test
    public void moreThanTenNewMessagesShowOnceEach() throws Exception {
        AppRun.startLoggedIn(server);
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        SocialRun.OtherUser huang = new SocialRun.OtherUser(server, SocialRun.HUANG);
        // Twelve messages, more than ten, each with distinct content 第1条 to 第12条 and a 2 ms pause
        // after each post.
        for (int i = 1; i <= 12; i++) {
            huang.post("message", "{\"to_uid\":\"" + demo + "\",\"msg_type\":1,\"content\":\"第" + i + "条\"}");
            Thread.sleep(2);
        }
        ChatActivity chat = open(huang);
        AppRun.until(() -> contents(chat).contains("第12条"), 3000);
        // After the last message shows, waits 1.5 s more so any repeated loading has time to add
        // copies.
        AppRun.idle(1500);

        List<String> shown = contents(chat);
        assertTrue(shown.toString(), shown.contains("第12条"));
        // All contents are distinct, so a set smaller than the list means a message shows twice;
        // for example, 13 entries with 12 unique ones fails.
        assertEquals(shown.toString(), new java.util.HashSet<>(shown).size(), shown.size());
        SocialRun.leave(chat);
    }

    /** The chat with another user, as the app opens it (ActivityUtils.startChatActivity). */
    private ChatActivity open(SocialRun.OtherUser user) throws Exception {
        // Uid, avatar and name come from the server's user endpoint, asked as that other user.
        NewUser other = new Gson().fromJson(user.get("user"), NewUser.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", other.uid).putExtra("userAvatar", other.pic).putExtra("userName", other.name);
        return (ChatActivity) AppRun.open(intent);
    }

    /**
     * The newest ChatInfo; the chat's list must not be empty here.
     */
    private static co.welvonix.httpmodule.bean.ChatInfo last(ChatActivity chat) {
        List<co.welvonix.httpmodule.bean.ChatInfo> infos = ChatActivity.getChatInfos(chat);
        return infos.get(infos.size() - 1);
    }

    /** The first grid of emojis under the emoji panel, once it shows. */
    private static android.widget.GridView grid(android.view.View view) {
        // Depth-first search that returns the view itself if it is a GridView with at least one
        // item. Otherwise it returns the first match among the children in order, or null, which
        // the caller's wait treats as not shown yet.
        if (view instanceof android.widget.GridView && ((android.widget.GridView) view).getAdapter() != null
                && ((android.widget.GridView) view).getAdapter().getCount() > 0) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView grid = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** The contents of the messages the chat holds, oldest first. */
    private static List<String> contents(ChatActivity chat) {
        // Keeps the order of ChatActivity.getChatInfos, and duplicates stay in the list so callers
        // can detect them.
        List<String> list = new java.util.ArrayList<>();
        for (co.welvonix.httpmodule.bean.ChatInfo info : ChatActivity.getChatInfos(chat)) {
            list.add(info.content);
        }
        return list;
    }

    /** Lets the chat finish scrolling to its newest message before another screen covers it. */
    private static void settle(ChatActivity chat) throws Exception {
        ListView list = ChatActivity.getListView(chat);
        // Done once the last visible position is the last item; gives up after 2 s.
        AppRun.until(() -> list.getLastVisiblePosition() == list.getCount() - 1, 2000);
    }

    private static List<ChatUploadResponse> received(SocialRun.OtherUser user) {
        // Any failure, parsing included, becomes an AssertionError, so callers and the lambdas
        // given to AppRun.until need no checked-exception handling.
        try {
            return new Gson().fromJson(user.get("message"), ChatGetResponse.class).msg_list;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
