/*
 * Tests the red-envelope screen of the "me" tab against a fresh local API server. It counts the
 * coupons loaded, redeems one code twice through the exchange dialog, and follows the invite
 * reward to the share screen. Every step waits with AppRun.idle before asserting, because the
 * coupon list and the toasts change only once the server replies.
 */
package co.welvonix.welvonix.home.user.redenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;
import co.welvonix.welvonix.home.user.friend.RecommendAwardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The red envelopes of the "me" tab: redeem a code once, and the invite reward's envelope to share. */
@RunWith(RobolectricTestRunner.class)
public class MyRedEnvelopeActivityTest {

    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Types the code into the latest dialog, the one the exchange row just opened, and submits it;
     * the 800 ms idle lets the reply update the toast and the coupons before the caller checks
     * them.
     */
    static void redeem(MyRedEnvelopeActivity envelopes, String code) throws Exception {
        envelopes.findViewById(R.id.layout_exchange_red).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_code)).setText(code);
        dialog.findViewById(R.id.text_exchange).performClick();
        AppRun.idle(800);
    }

    @Test
    public void aCodeGivesAnEnvelopeOnceAndTheInviteRewardSharesItsOwn() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_red_envelope).performClick();
        MyRedEnvelopeActivity envelopes = (MyRedEnvelopeActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        // Two coupons are loaded before any redemption.
        assertEquals(2, envelopes.coupons.size());

        redeem(envelopes, "WELVONIX20");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, envelopes.coupons.size());
        // The redeemed envelope comes first in the list, worth 20 with a limit total_price of 199.
        assertEquals(20, envelopes.coupons.get(0).coupon_price, 0);
        assertEquals(199, envelopes.coupons.get(0).limit.total_price, 0);

        // Redeeming the same code again is refused, and the count stays at 3.
        redeem(envelopes, "WELVONIX20");
        assertEquals("该兑换码已使用", ShadowToast.getTextOfLatestToast());
        assertEquals(3, envelopes.coupons.size());

        envelopes.findViewById(R.id.layout_recommend).performClick();
        Activity award = AppRun.open(AppRun.waitForStart(envelopes, 1000));
        AppRun.idle(500);
        assertEquals(RecommendAwardActivity.class, award.getClass());
        assertTrue(AppRun.texts(award).contains("已成功邀请 0 位好友"));
        award.findViewById(R.id.text_invite_friend).performClick();
        Intent share = AppRun.waitForStart(award, 1000);
        assertEquals(ShareRedEnvelopeWindowActivity.class.getName(), share.getComponent().getClassName());
        // The share intent's envelope id is "invite" followed by the user's welvonix_id.
        assertEquals("invite" + home.getMyInfo().welvonix_id, share.getStringExtra("red_envelope_id"));
    }
}
