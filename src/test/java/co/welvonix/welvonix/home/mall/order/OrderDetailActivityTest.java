/*
 * Places an order of one 冻干鸡肉粒 against a test server and pays it with Alipay. payWithAlipay picks
 * Alipay in the latest dialog and taps pay. It checks that the payment screen's charge names the
 * alipay channel. It then hands that screen's result back to the order by hand. With no answer
 * prepared, the order offers 重新支付 and stays at status 0 on the server. With success prepared, the
 * order shows the red-envelope offer, reaches status 1000 and gets its red envelope. reopen reads
 * the server's view of the order through a fresh screen.
 */
package co.welvonix.welvonix.home.mall.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.ShopRun;

import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pay for an order just placed, through the payment dialog and the Ping++ payment screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * A new server per test, so both tests place their own order.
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

    /** Alipay in the payment dialog, then 支付: the payment screen runs and its answer comes back. */
    static void payWithAlipay(OrderDetailActivity order) throws Exception {
        // The payment dialog the order screen has open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_alipay).performClick();
        dialog.findViewById(R.id.text_pay).performClick();
        Intent start = AppRun.waitForStart(order, 2000);
        assertEquals(PaymentActivity.class.getName(), start.getComponent().getClassName());
        // The charge is passed as a string extra; checking its text for the alipay channel shows
        // the dialog's choice reached it.
        assertTrue(start.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"channel\":\"alipay\""));
        Activity payment = AppRun.open(start);
        // The payment screen's result code and data are handed to the order as the answer to
        // start.
        Shadows.shadowOf(order).receiveResult(start, Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
        AppRun.idle(500);
    }

    /** The order as the server now has it, seen by opening it again. */
    static OrderDetailActivity reopen(OrderDetailActivity order) throws Exception {
        // A new OrderDetailActivity for the same order id, so the status comes from the server
        // rather than the open screen.
        Intent intent = new Intent(order, OrderDetailActivity.class).putExtra("order_id", order.order.order_id);
        return (OrderDetailActivity) AppRun.open(intent);
    }

    @Test
    public void anUnansweredPaymentLeavesTheOrderUnpaid() throws Exception {
        // One 冻干鸡肉粒 in the cart, placed as an order.
        OrderDetailActivity order = ShopRun.placeOrder(ShopRun.cartWith(server, "冻干鸡肉粒", 1));
        payWithAlipay(order);
        // No next result is set before paying, and the order shows this toast.
        assertEquals("未找到可用的支付渠道", ShadowToast.getTextOfLatestToast());
        // The left button changes to 重新支付 after the failed payment.
        assertEquals("重新支付", ((TextView) order.findViewById(R.id.text_result_left)).getText().toString());
        // Status 0 on the server: the order stays unpaid.
        assertEquals(0, reopen(order).order.order_status);
    }

    @Test
    public void aPaymentThatSucceedsIsReportedAndPaysTheOrder() throws Exception {
        OrderDetailActivity order = ShopRun.placeOrder(ShopRun.cartWith(server, "冻干鸡肉粒", 1));
        // The next result is set to success before the dialog, so the payment screen answers with
        // it.
        PaymentActivity.setNextResult("success", null);
        payWithAlipay(order);
        String shown = AppRun.texts(order);
        assertTrue(shown, shown.contains(order.getString(R.string.send_red_envelope)));
        // Status 1000 on the server after the successful payment.
        assertEquals(1000, reopen(order).order.order_status);
        // The red envelope id is re followed by the order id.
        assertEquals("re" + order.order.order_id, order.redEnvelope.red_envelope_id);
    }
}
