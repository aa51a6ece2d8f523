/*
 * Exercises user profiles against a fresh test API server, with SocialRun tracking screens.
 * Profiles are reached from the main page's add-friend popup or from the "me" tab. Every change is
 * checked both on screen and on the server, through me() and profileOf, which decode the server's
 * user JSON into NewUser. The tests follow and then unfollow 阿黄的主人, try to follow a user who has
 * blacklisted the demo user, and set the own profile's background from a picked picture.
 */
package co.welvonix.welvonix.home.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's profile and posts, follow and unfollow; the own profile's background. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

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
    public void aRecommendedUsersProfileShowsTheirPostsAndIsFollowedThenUnfollowed() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.actionbar_rightimage).performClick();
        home.actionBarPopupView.findViewById(R.id.layout_add_friend).performClick();
        Activity add = AppRun.next(home);
        LinearLayout recommend = (LinearLayout) add.findViewById(R.id.layout_recommend);
        // Finds 阿黄的主人's card among the recommendations and opens that profile from the card's main
        // layout.
        SocialRun.withText(recommend, "阿黄的主人").findViewById(R.id.main_layout).performClick();
        Activity profile = AppRun.next(add);
        AppRun.idle(500);
        assertTrue(AppRun.texts(profile).contains("阿黄的主人"));

        ListView list = (ListView) profile.findViewById(R.id.listview);
        // The adapter holds two items here. Item 0 is built directly by getView, so its
        // image_photo_list view can be clicked without a laid-out list.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.image_photo_list).performClick();
        // After that tap, the post text 豆豆好萌 must appear within 3000 ms.
        AppRun.until(() -> AppRun.texts(profile).contains("豆豆好萌"), 3000);
        assertTrue(AppRun.texts(profile).contains("豆豆好萌"));

        profile.findViewById(R.id.layout_follow).performClick();
        // The wait ends only once both the server's following_count and the button label have
        // changed, so neither check below can run ahead of the other.
        AppRun.until(() -> me().following_count == 1
                && "已关注".equals(((TextView) profile.findViewById(R.id.text_follow)).getText().toString()), 3000);
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.text_follow)).getText().toString());
        // On the server, the followed user's fans_count also rises to 1.
        assertEquals(1, profileOf(SocialRun.HUANG).fans_count);

        profile.findViewById(R.id.layout_follow).performClick();
        // Unfollowing asks for confirmation first, and nothing changes until
        // SocialRun.confirmDialog.
        assertEquals("是否取消关注？", SocialRun.dialogMessage());
        SocialRun.confirmDialog();
        AppRun.until(() -> me().following_count == 0
                && "关注".equals(((TextView) profile.findViewById(R.id.text_follow)).getText().toString()), 3000);
        assertEquals("关注", ((TextView) profile.findViewById(R.id.text_follow)).getText().toString());
        assertEquals(0, profileOf(SocialRun.HUANG).fans_count);
        // follow_id_list empties as well, not just the count.
        assertEquals(0, me().follow_id_list.size());
    }

    @Test
    public void followingSomeoneWhoBlacklistedMeIsRefusedAndChangesNothing() throws Exception {
        AppRun.loginAsDemo(server);
        SocialRun.OtherUser mimi = new SocialRun.OtherUser(server, SocialRun.MIMI);
        // The MIMI account blacklists the demo user before the app is launched, so the profile
        // opens with the ban already in place.
        mimi.post("banuser", "{\"ban_uid\":\"" + me().uid + "\"}");
        MainPageActivity home = (MainPageActivity) AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        home.findViewById(R.id.actionbar_rightimage).performClick();
        home.actionBarPopupView.findViewById(R.id.layout_add_friend).performClick();
        Activity add = AppRun.next(home);
        SocialRun.withText((LinearLayout) add.findViewById(R.id.layout_recommend), "喵小姐").findViewById(R.id.main_layout).performClick();
        Activity profile = AppRun.next(add);

        profile.findViewById(R.id.layout_follow).performClick();
        AppRun.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null, 3000);
        // The refusal leaves the button, both counts and the locally held follow list unchanged.
        assertEquals("对方已将你加入黑名单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("关注", ((TextView) profile.findViewById(R.id.text_follow)).getText().toString());
        assertEquals(0, me().following_count);
        assertEquals(0, profileOf(SocialRun.MIMI).fans_count);
        // getMyInfo on the profile screen is the app's own copy of my data, checked separately
        // from the server's.
        assertTrue(!((co.welvonix.utils.BaseActivity) profile).getMyInfo().follow_id_list.contains(profileOf(SocialRun.MIMI).uid));
    }

    @Test
    public void theOwnProfileTakesAPickedPictureAsItsBackground() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.image_my_profile).performClick();
        Activity profile = AppRun.next(home);
        ListView list = (ListView) profile.findViewById(R.id.listview);
        // The header item is built from the adapter and its background image is tapped. This opens
        // a popup held by the fragment tagged USERPROFILEFRAGMENT.
        list.getAdapter().getView(0, null, list).findViewById(R.id.image_header_background).performClick();
        UserProfileFragment fragment = (UserProfileFragment) ((UserProfileActivity) profile).getSupportFragmentManager()
                .findFragmentByTag("USERPROFILEFRAGMENT");
        // popup_window_tag_0 is the popup's first entry. It starts a picker for a result, and that
        // picker's intent must carry pick_photo_type 6.
        UserProfileFragment.getBackgroundPopup(fragment).getContentView().findViewWithTag("popup_window_tag_0").performClick();
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(6, pick.getIntExtra("pick_photo_type", 0));

        // The screen reads the picture from Utils.getImagePath, so a 40 × 30 PNG is written there
        // before the result arrives; the intent returned with it is empty.
        try (FileOutputStream out = new FileOutputStream(Utils.getImagePath(profile))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // the server holds the picture, and the screen has taken the server's answer
        AppRun.until(() -> me().bg_img.contains("background_") && me().bg_img.equals(UserProfileFragment.getUserInfoAll(fragment).bg_img), 5000);
        // The stored URL points at the test server, under img/background_.
        assertTrue(me().bg_img, me().bg_img.startsWith(server.url() + "img/background_"));
        assertEquals(me().bg_img, UserProfileFragment.getUserInfoAll(fragment).bg_img);
    }

    /**
     * Turns any failure into an AssertionError, so it can be called inside the conditions given to
     * AppRun.until.
     */
    private NewUser me() {
        try {
            return new Gson().fromJson(SocialRun.me(server), NewUser.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the named account's user record as the server returns it to that account.
     */
    private NewUser profileOf(String phone) throws Exception {
        return new Gson().fromJson(new SocialRun.OtherUser(server, phone).get("user"), NewUser.class);
    }
}
