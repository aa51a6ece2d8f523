/*
 * Checks the message centre, opened from the home action bar's left image, against a local server.
 * Other accounts like and comment through the API, a heartbeat brings the counts in, and then each
 * row's text is read and each row's screen opened. Rows are read by building their views from the
 * list's adapter, so rows that are off screen can be checked too. Opening a row's screen is
 * expected to clear its unread count, checked on the server for replies and in UnreadInfo's device
 * copy for mentions.
 */
package co.welvonix.welvonix.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.ReplyActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.post.LikeActivity;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre: comments, likes, mentions and reposts, system notices and chats. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Reassigned in the reload test, which stops the server and starts a new one so that
     * stopServer still has a running server to stop.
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
    public void othersCommentsLikesRepostsNoticesAndChatsAreListedAndOpened() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        String demo = new Gson().fromJson(SocialRun.me(server), NewUser.class).uid;
        SocialRun.OtherUser huang = new SocialRun.OtherUser(server, SocialRun.HUANG);
        // The target is the first post on demo's own timeline, fetched through another account.
        String post = new Gson().fromJson(huang.get("timelineself?uid=" + demo), NewPostList.class).post_list.get(0).post_id;
        // Three other accounts act on it: one like with a gift_exp of 5, one comment and one like
        // with no gift; the heartbeat is then triggered before the message centre opens.
        new SocialRun.OtherUser(server, "13800138003").post("like", "{\"pic_id\":\"" + post + "\",\"gift_exp\":5}");
        huang.post("reply", "{\"post_id\":\"" + post + "\",\"content\":\"豆豆的玩具在哪买的？\"}");
        new SocialRun.OtherUser(server, SocialRun.MIMI).post("like", "{\"pic_id\":\"" + post + "\",\"gift_exp\":0}");
        SocialRun.heartbeat();

        home.findViewById(R.id.actionbar_leftimage).performClick();
        Activity messages = AppRun.next(home);
        ListView list = (ListView) messages.findViewById(R.id.listview);
        AppRun.until(() -> row(list, 0).contains("喵小姐给你点了赞"), 3000);
        assertTrue(row(list, 0), row(list, 0).contains("喵小姐给你点了赞"));
        assertTrue(row(list, 1), row(list, 1).contains("阿黄的主人转发了你的图片"));
        assertTrue(row(list, 2), row(list, 2).contains("阿黄的主人评论了你"));
        assertTrue(row(list, 3), row(list, 3).contains("夏日萌宠摄影大赛开始啦"));
        // The row order is fixed by the screens the rows open below: 0 likes, 1 mentions, 2
        // comments, 3 system notices, 5 the chat. Row 4 is not checked, and there are six rows in
        // all.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(row(list, 5), row(list, 5).contains("阿黄的主人 你好，你家豆豆好可爱！"));

        AppRun.clickRow(list, 2);
        ReplyActivity replies = (ReplyActivity) AppRun.next(messages);
        AppRun.until(() -> ReplyActivity.getReplies(replies).size() > 0, 3000);
        assertTrue(AppRun.texts(replies).contains("豆豆的玩具在哪买的？"));
        // Opening the comments must bring the server's unread_reply_count to 0.
        assertEquals(0, lastMessage().unread_reply_count);

        // demo comments through the app's own HTTP client and another account likes that comment,
        // so the likes screen shows three kinds of entry: a photo like, a photo like with the 5
        // gift, and a comment like.
        String comment = new Gson().fromJson(WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "reply").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"post_id\":\"" + post + "\",\"content\":\"宠物店买的\"}")).build()).execute().body().string(), NewReply.class).reply_id;
        new SocialRun.OtherUser(server, SocialRun.MIMI).post("replylike", "{\"reply_id\":\"" + comment + "\"}");
        AppRun.clickRow(list, 0);
        LikeActivity likes = (LikeActivity) AppRun.next(messages);
        AppRun.until(() -> AppRun.texts(likes).contains("喵小姐"), 3000);
        assertTrue(AppRun.texts(likes).contains("喜欢了你的照片"));
        assertTrue(AppRun.texts(likes).contains("喜欢了你的照片并打赏了5萌格"));
        assertTrue(AppRun.texts(likes).contains("喜欢了你的评论"));

        AppRun.clickRow(list, 1);
        MentionActivity mentions = (MentionActivity) AppRun.next(messages);
        AppRun.until(() -> AppRun.texts(mentions).contains("转发了你的图片"), 3000);
        assertTrue(AppRun.texts(mentions).contains("阿黄的主人"));
        // The mention count is read from what UnreadInfo kept on the device for this uid, not from
        // the server.
        assertEquals(0, UnreadInfo.getLastMessage(messages, ((MessageActivity) messages).getMyUid()).unread_mention_count);

        AppRun.clickRow(list, 3);
        SystemMessageActivity notices = (SystemMessageActivity) AppRun.next(messages);
        AppRun.until(() -> AppRun.texts(notices).contains("夏日萌宠摄影大赛开始啦"), 3000);
        assertTrue(AppRun.texts(notices).contains("萌格商城上新"));

        AppRun.clickRow(list, 5);
        Activity chat = AppRun.next(messages);
        assertTrue(chat instanceof ChatActivity);
        // The chat row must open ChatActivity for the account whose seeded greeting it shows.
        assertEquals(new Gson().fromJson(huang.get("user"), NewUser.class).uid, chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void openedBeforeTheFirstHeartbeatItKeepsTheServersNoticesForTheNextVisit() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.actionbar_leftimage).performClick();
        Activity first = AppRun.next(home);
        // Opened before any heartbeat, the screen must fetch and store the last message itself;
        // the second visit then has to show the repost and notice rows from what was kept.
        AppRun.until(() -> UnreadInfo.getLastMessage(first, ((MessageActivity) first).getMyUid()) != null, 3000);
        SocialRun.leave(first);

        home.findViewById(R.id.actionbar_leftimage).performClick();
        Activity again = AppRun.next(home);
        ListView list = (ListView) again.findViewById(R.id.listview);
        assertTrue(row(list, 1), row(list, 1).contains("阿黄的主人转发了你的图片"));
        assertTrue(row(list, 3), row(list, 3).contains("夏日萌宠摄影大赛开始啦"));
    }

    @Test
    public void repliesThatCannotBeLoadedShowTheReloadView() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        // With the server stopped, the replies screen cannot load, so the no-network layout has to
        // become visible.
        server.stop();
        ActivityUtils.startReplyActivity(home, 0);
        Activity replies = AppRun.next(home);
        AppRun.until(() -> replies.findViewById(R.id.layout_no_network).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, replies.findViewById(R.id.layout_no_network).getVisibility());
        // A new server is started at the end so that stopServer has a running one to stop.
        server = AppRun.startServer();
    }

    private LastMessage lastMessage() throws Exception {
        return new Gson().fromJson(SocialRun.get(server, "lastmessage"), LastMessage.class);
    }

    private static String row(ListView list, int position) {
        // Builds the row with no recycled view and collects all of its texts into one string for
        // contains checks.
        return SocialRun.textsOf(list.getAdapter().getView(position, null, list));
    }
}
