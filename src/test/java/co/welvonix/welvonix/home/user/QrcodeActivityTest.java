/*
 * Checks the QR card and the invitation screens against a fresh test API server, with screens
 * tracked by SocialRun. The demo user logs in, and openInvitations launches the app to the main
 * page, checks the card's number and picture, and opens the invitation list. One test has another
 * user name the demo user as inviter, and then sets the demo user's own inviter. The other shows
 * that the user's own number and an unknown number are both refused without changing the server's
 * record.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My QR card, the friends I invited, and who invited me. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeActivityTest {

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
    public void myCardListsWhomIInvitedAndTakesWhoInvitedMe() throws Exception {
        AppRun.loginAsDemo(server);
        NewUser me = new Gson().fromJson(SocialRun.me(server), NewUser.class);
        // The MIMI account names my welvonix_id as its inviter through updateinvite, so my list
        // should gain exactly one entry.
        new SocialRun.OtherUser(server, SocialRun.MIMI).post("updateinvite", "{\"invite_llid\":\"" + me.welvonix_id + "\"}");
        MyInvitationActivity invitation = openInvitations();
        // Waits up to 3000 ms for the list to hold one user before its first row is read.
        AppRun.until(() -> MyInvitationActivity.getUsers(invitation).size() == 1, 3000);
        // getView builds the row straight from the adapter, so the check does not depend on the
        // list being laid out.
        assertTrue(SocialRun.textsOf(invitation.listview.getAdapter().getView(0, null, invitation.listview)).contains("喵小姐"));

        invitation.findViewById(R.id.actionbar_middle_right).performClick();
        NewUser huang = new Gson().fromJson(new SocialRun.OtherUser(server, SocialRun.HUANG).get("user"), NewUser.class);
        // The inviter is entered by welvonix_id, but the server stores huang's uid in invite_uid,
        // as the last assertion checks.
        invitation.edittext_invite_id.setText(String.valueOf(huang.welvonix_id));
        invitation.findViewById(R.id.text_confirm).performClick();
        AppRun.until(() -> invitation.findViewById(R.id.text_invite_info).getVisibility() == View.VISIBLE, 3000);
        assertEquals("阿黄的主人（ID " + huang.welvonix_id + "）邀请我加入了遛遛。", ((TextView) invitation.findViewById(R.id.text_invite_info)).getText().toString());
        assertEquals(huang.uid, new Gson().fromJson(SocialRun.me(server), NewUser.class).invite_uid);
    }

    @Test
    public void myOwnOrAnUnknownNumberIsRefusedAsInviter() throws Exception {
        AppRun.loginAsDemo(server);
        NewUser me = new Gson().fromJson(SocialRun.me(server), NewUser.class);
        MyInvitationActivity invitation = openInvitations();
        invitation.findViewById(R.id.actionbar_middle_right).performClick();

        invitation.edittext_invite_id.setText(String.valueOf(me.welvonix_id));
        invitation.findViewById(R.id.text_confirm).performClick();
        // Waits for any toast, since none has been shown yet in this test.
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertEquals("不能填写自己的遛遛号", ShadowToast.getTextOfLatestToast());

        invitation.edittext_invite_id.setText("99999");
        invitation.findViewById(R.id.text_confirm).performClick();
        // A toast already exists from the step before, so this wait looks for the specific message
        // instead of any toast.
        AppRun.until(() -> "该遛遛号不存在".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("该遛遛号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, invitation.edittext_invite_id.getVisibility());
        // invite_uid stays empty after both refusals.
        assertEquals("", new Gson().fromJson(SocialRun.me(server), NewUser.class).invite_uid);
    }

    /** The main page, tab "me", my QR card (checked), then my invitations. */
    private MyInvitationActivity openInvitations() throws Exception {
        // Launches the app and waits up to 10000 ms for it to start MainPageActivity, which is
        // then opened.
        MainPageActivity home = (MainPageActivity) AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.layout_invite).performClick();
        QrcodeActivity card = (QrcodeActivity) AppRun.next(home);
        NewUser me = new Gson().fromJson(SocialRun.me(server), NewUser.class);
        assertTrue(AppRun.texts(card).contains("遛遛号: " + me.welvonix_id));
        // The QR picture must have a drawable set.
        assertTrue(((ImageView) card.findViewById(R.id.layout_show).findViewById(R.id.image_share_qrcode)).getDrawable() != null);
        card.findViewById(R.id.layout_show).findViewById(R.id.text_my_invite).performClick();
        return (MyInvitationActivity) AppRun.next(card);
    }
}
