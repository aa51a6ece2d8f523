/*
 * Returns products from received orders against a test server. The flow goes from the order list
 * to the order screen and its 退货 action. It passes through the refund record and the refund
 * screen, then the reason screen. finishInto hands each screen's result back to the one that
 * started it, innermost first. The record then shows the request as 待审核 and has nothing left to
 * return. The second test selects a product for return, clears its count and taps plus then minus.
 * The refund total stays at its value before the clear.
 */
package co.welvonix.welvonix.home.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask to return a received product, from the order's screen; the request then waits for the shop. */
@RunWith(RobolectricTestRunner.class)
public class RefundRecordActivityTest {

    /**
     * A new server per test, so each test starts from the same set of orders.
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

    /** Opens the screen the intent names, runs it, and hands its result back to the one that started it. */
    static Activity finishInto(Activity caller, Intent start, Activity started) throws Exception {
        Shadows.shadowOf(caller).receiveResult(start, Shadows.shadowOf(started).getResultCode(), Shadows.shadowOf(started).getResultIntent());
        AppRun.idle(500);
        return caller;
    }

    @Test
    public void aReturnRequestTakesTheChosenProductOffWhatCanBeReturned() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_order).performClick();
        MyOrderActivity orders = (MyOrderActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        // List child 1 is the first order, with the same offset of one that
        // OrderCommentActivityTest's row uses.
        orders.pulltorefresh_listview.getRefreshableView().getChildAt(1).performClick();
        OrderDetailActivity order = (OrderDetailActivity) AppRun.open(AppRun.waitForStart(orders, 1000));
        AppRun.idle(500);
        // A received order's action bar offers 退货.
        assertEquals("退货", ((TextView) order.findViewById(R.id.actionbar_text)).getText().toString());

        order.findViewById(R.id.actionbar_text).performClick();
        RefundRecordActivity record = (RefundRecordActivity) AppRun.open(AppRun.waitForStart(order, 1000));
        record.findViewById(R.id.actionbar_text).performClick();
        Intent refundStart = AppRun.waitForStart(record, 1000);
        RefundActivity refund = (RefundActivity) AppRun.open(refundStart);
        ViewGroup products = (ViewGroup) refund.findViewById(R.id.linearlayout_refund);
        products.getChildAt(0).findViewById(R.id.linearlayout_product).performClick();
        // Selecting the product puts its amount in text_money; removing .0 turns 29.0 into 29
        // before the compare.
        assertEquals("29", ((TextView) refund.findViewById(R.id.text_money)).getText().toString().replace(".0", ""));

        refund.findViewById(R.id.btn_next).performClick();
        Intent reasonStart = AppRun.waitForStart(refund, 1000);
        RefundReasonActivity reason = (RefundReasonActivity) AppRun.open(reasonStart);
        ((EditText) reason.findViewById(R.id.edit_reason)).setText("尺寸太小了");
        reason.findViewById(R.id.btn_submit).performClick();
        AppRun.idle(500);
        // Results go back innermost first: the reason screen answers the refund screen, then the
        // refund screen answers the record.
        finishInto(refund, reasonStart, reason);
        finishInto(record, refundStart, refund);
        String shown = AppRun.texts(record);
        // The record now lists the scratcher's request as 待审核.
        assertTrue(shown, shown.contains("待审核") && shown.contains("瓦楞纸猫抓板"));

        // nothing of the order is left to return
        record.findViewById(R.id.actionbar_text).performClick();
        Activity again = AppRun.open(AppRun.waitForStart(record, 1000));
        // A second refund screen has no product rows, since the order's only returnable product is
        // already requested.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.linearlayout_refund)).getChildCount());
    }

    @Test
    public void aClearedCountLeavesTheTotalAsItWasWhenPlusOrMinusIsTapped() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_order).performClick();
        MyOrderActivity orders = (MyOrderActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        // the shipped order of two 冻干鸡肉粒: receipt confirmed, then its screen
        orders.pulltorefresh_listview.getRefreshableView().getChildAt(2).findViewById(R.id.text_btn).performClick();
        AppRun.waitForStart(orders, 2000);
        // The same row, now received, opens the order's screen.
        orders.pulltorefresh_listview.getRefreshableView().getChildAt(2).performClick();
        OrderDetailActivity order = (OrderDetailActivity) AppRun.open(AppRun.waitForStart(orders, 1000));
        AppRun.idle(500);
        order.findViewById(R.id.actionbar_text).performClick();
        RefundRecordActivity record = (RefundRecordActivity) AppRun.open(AppRun.waitForStart(order, 1000));
        record.findViewById(R.id.actionbar_text).performClick();
        RefundActivity refund = (RefundActivity) AppRun.open(AppRun.waitForStart(record, 1000));
        ViewGroup product = (ViewGroup) ((ViewGroup) refund.findViewById(R.id.linearlayout_refund)).getChildAt(0);
        product.findViewById(R.id.linearlayout_product).performClick();
        AppRun.idle(100);
        TextView money = (TextView) refund.findViewById(R.id.text_money);
        // Two 冻干鸡肉粒 at 39.9 each: 2 × 39.9 = 79.8.
        assertEquals("79.8", money.getText().toString());

        ((EditText) product.findViewById(R.id.edit_count)).setText("");
        product.findViewById(R.id.image_plus).performClick();
        AppRun.idle(100);
        product.findViewById(R.id.image_minus).performClick();
        AppRun.idle(100);
        // Still 79.8 after plus then minus on an empty count.
        assertEquals("79.8", money.getText().toString());
    }
}
