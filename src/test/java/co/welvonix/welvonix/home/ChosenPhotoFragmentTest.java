/*
 * Exercises the action buttons on cards of the Chosen feed, page 0 of the home screen, against a
 * local server, with the shadows and instrumented image-pipeline packages named in the Robolectric
 * config. Each test finds a card by its post's description and clicks through like, gift, share,
 * long-press and profile menus. It then checks toasts, the card's own views, the intents started,
 * and the server's record read back through FeedRun.ask. Fixed idle times follow actions that make
 * requests, giving the round trip time to finish before the views are read.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.viewholders.NewPostHolder;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.welvonix.post.PhotoDetailFragment;
import co.welvonix.welvonix.post.PhotoLikeActivity;
import co.welvonix.welvonix.post.UploadPhotoDetailActivity;
import co.welvonix.welvonix.post.UploadPhotoActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The actions of a card in the Chosen feed: like or Mengge gift, and who liked; share or repost. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeMemoryChunk.class, ShadowArtDecoder.class},
        instrumentedPackages = {"com.facebook.imagepipeline.memory", "com.facebook.imagepipeline.platform"})
public class ChosenPhotoFragmentTest {

    // Both descriptions must match seeded posts exactly, because cards and posts are found by
    // comparing descriptions with equals.
    private static final String PHOTO_POST = "咪咪的睡姿越来越奇怪了";
    private static final String TEXT_POST = "新手养猫，有没有推荐的猫粮？";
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
    public void aHeartLikeCountsAndTheLikerIsListed() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        NewPostHolder card = FeedRun.card(home, TEXT_POST);
        card.like_layout.performClick();
        AppRun.idle(300);
        // After like_layout, the choice is made on the home screen: layout_like is a plain like,
        // while layout_5 is the gift the next test uses. After the wait, the card's count must
        // read 1.
        home.findViewById(R.id.layout_like).performClick();
        AppRun.idle(1500);
        assertEquals("1", card.text_like_number.getText().toString());

        card.like_layout_all.performClick();
        PhotoLikeActivity likers = (PhotoLikeActivity) AppRun.next(home);
        // The likers screen must list exactly one user, and that row must show its image_pet_1.
        assertEquals(1, PhotoLikeActivity.getLikeUsers(likers).size());
        assertEquals("溜溜", PhotoLikeActivity.getLikeUsers(likers).get(0).name);
        View liker = PhotoLikeActivity.getAdapter(likers).getView(0, null, (ViewGroup) likers.findViewById(R.id.pulltorefresh_listview));
        assertEquals(View.VISIBLE, liker.findViewById(R.id.image_pet_1).getVisibility());
    }

    @Test
    public void aGiftBeyondTheMenggeHeldIsRefusedAndTheLikeUndone() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        NewPostHolder card = FeedRun.card(home, TEXT_POST);
        card.like_layout.performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_5).performClick();
        AppRun.idle(1500);

        // The requested gift exceeds the balance, so the refusal toast shows and the card's count
        // is back to 0.
        assertEquals("萌格不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0", card.text_like_number.getText().toString());
        // Index 0 of the Chosen list is TEXT_POST, per the order DiscoverFragmentTest asserts; the
        // server must show no like on it and cost_exp must stay 0.
        String postId = ChosenPhotoFragment.getPostListUtil((ChosenPhotoFragment) FeedRun.page(home, 0)).getPost_list().get(0).post_id;
        assertEquals(0, FeedRun.ask(server, "newpost?post_id=" + postId).get("like_count").getAsInt());
        assertEquals(0, home.getMyInfo().cost_exp);
    }

    @Test
    public void aFollowedUserWhoFollowsBackShowsAsMutualOnTheirCard() throws Exception {
        AppRun.loginAsDemo(server);
        SocialRun.OtherUser mimi = new SocialRun.OtherUser(server, SocialRun.MIMI);
        // Both follows are made through the API before the feed starts, so the card is built with
        // the mutual state and its follow image must come from button_follow_each.
        SocialRun.follow(server, new Gson().fromJson(mimi.get("user"), NewUser.class).uid);
        mimi.post("follow", "{\"to_uid\":\"" + new Gson().fromJson(SocialRun.me(server), NewUser.class).uid + "\"}");
        NewPostHolder card = FeedRun.card(FeedRun.startLoggedIn(server), PHOTO_POST);
        AppRun.idle(300);
        assertEquals(R.drawable.button_follow_each, Shadows.shadowOf(card.imageFollow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPostSharedToAFriendOpensTheChatWithThePost() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        NewPost post = post(home, PHOTO_POST);
        // Following the author first makes them selectable in the friend list the post is shared
        // to.
        FeedRun.send(server, "follow", "{\"to_uid\":\"" + post.user.uid + "\"}");
        FeedRun.card(home, PHOTO_POST).share_layout.performClick();
        FeedRun.popupItem("溜溜好友");
        Activity friends = AppRun.next(home);
        AppRun.idle(1000);
        FeedRun.click(friends, "喵小姐");
        AppRun.returnResult(friends, home);

        // After the friend is chosen, the home screen must start ChatActivity with userId set to
        // the author and imageId set to the post id, and the chat opened from that intent must
        // show the shared photo.
        Intent chat = AppRun.waitForStart(home, 2000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(post.user.uid, chat.getStringExtra("userId"));
        assertEquals(post.post_id, chat.getStringExtra("imageId"));
        assertTrue(AppRun.texts(AppRun.open(chat)).contains("来自喵小姐的照片"));
    }

    @Test
    public void wechatAndWeiboAnswerForTheMissingAppsAndARepostGoesToTheUploadScreen() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        NewPostHolder card = FeedRun.card(home, PHOTO_POST);
        card.share_layout.performClick();
        FeedRun.popupItem("朋友圈");
        // The first share target answers with an upgrade toast. The second asks to bind an account
        // first, and its positive button must open SettingActivity.
        assertEquals("微信版本过低，请升级微信", ShadowToast.getTextOfLatestToast());

        card.share_layout.performClick();
        FeedRun.popupItem("新浪微博");
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要先绑定微博账号，是否现在绑定？", ((TextView) bind.findViewById(R.id.message)).getText().toString());
        bind.findViewById(R.id.btn_p).performClick();
        assertEquals(SettingActivity.class.getName(), AppRun.waitForStart(home, 1000).getComponent().getClassName());

        card.share_layout.performClick();
        FeedRun.popupItem("转发");
        Activity upload = AppRun.next(home);
        // Repost opens UploadPhotoActivity, which shows the author and the description joined by a
        // newline.
        assertEquals(UploadPhotoActivity.class, upload.getClass());
        assertTrue(AppRun.texts(upload).contains("喵小姐\n" + PHOTO_POST));
    }

    @Test
    public void aPhotoIsSavedAndAPostReportedOnceFromTheCardMenu() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        NewPostHolder card = FeedRun.card(home, PHOTO_POST);
        card.oriImageHolder.petImage.performLongClick();
        FeedRun.popupItem("保存");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

        card.oriImageHolder.petImage.performLongClick();
        FeedRun.popupItem("举报");
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        card.oriImageHolder.petImage.performLongClick();
        // A report is accepted once, and reporting the same post again gets the failure toast.
        FeedRun.popupItem("举报");
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());

        card.oriImageHolder.petImage.performClick();
        PhotoDetailActivity detail = (PhotoDetailActivity) AppRun.next(home);
        AppRun.idle(1000);
        // The detail pager's current fragment holds the image whose click opens the full-size
        // view, and a non-null loaded bitmap is required before any touch.
        PhotoDetailFragment.getMeta(PhotoDetailActivity.getPagerAdapter(detail).getCurrentFragment()).oriImageHolder.petImage.performClick();
        UploadPhotoDetailActivity photo = (UploadPhotoDetailActivity) AppRun.next(detail);
        AppRun.idle(1000);
        assertTrue(UploadPhotoDetailActivity.getLoadedBitmap(photo) != null);
        View view = photo.findViewById(R.id.photo);
        long now = SystemClock.uptimeMillis();
        // A long press is made from DOWN, an 800 idle, then UP at the same point with the same
        // down time, which outlasts Android's default long-press timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        AppRun.idle(800);
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
        // Clearing the toasts means the last assertion can only pass on a toast raised by this
        // save.
        ShadowToast.reset();
        FeedRun.popupItem("保存");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPostIsDeletedFromTheCardMenuAndItsRepostShowsItGone() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.discover(home).getView().findViewById(R.id.layout_follow).performClick();
        AppRun.idle(1000);
        // The post deleted here is demo's own, found on the Following page; after reloading, that
        // page must hold 0 posts and show its empty-state text.
        FeedRun.card(home, "豆豆的新玩具").oriImageHolder.petImage.performLongClick();
        FeedRun.popupItem("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        FeedRun.discover(home).getView().findViewById(R.id.layout_follow).performClick();
        AppRun.idle(1000);
        assertEquals(0, FollowPhotoFragment.getPostListUtil((FollowPhotoFragment) FeedRun.page(home, 1)).getPostListSize());
        assertTrue(AppRun.texts(home).contains("你关注的人还没有发布内容"));
    }

    @Test
    public void theAuthorOfAPostIsBannedFromTheirProfileMenu() throws Exception {
        MainPageActivity home = FeedRun.startLoggedIn(server);
        FeedRun.card(home, PHOTO_POST).personImage.performClick();
        Activity profile = AppRun.next(home);
        AppRun.idle(1000);
        profile.findViewById(R.id.image_etc).performClick();
        FeedRun.popupItem("拉黑");
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        // The ban must reach the server, checked by the author's name in the banuser response.
        assertTrue(FeedRun.ask(server, "banuser").toString().contains("\"name\":\"喵小姐\""));
    }

    private static NewPost post(MainPageActivity home, String description) {
        // Searches only the Chosen page and fails the test when no description matches exactly.
        for (NewPost post : ChosenPhotoFragment.getPostListUtil((ChosenPhotoFragment) FeedRun.page(home, 0)).getPost_list()) {
            if (description.equals(post.description)) {
                return post;
            }
        }
        throw new AssertionError("no post " + description);
    }
}
