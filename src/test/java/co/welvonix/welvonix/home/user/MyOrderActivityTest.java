/*
 * Walks the order list under the "me" tab and the order detail screen against a fresh test API
 * server. SocialRun.trackScreens starts before each test, and SocialRun.leaveAll runs before the
 * server stops. One test follows a shipped order's parcel and confirms receipt. Two tests place a
 * new unpaid order from the cart, then cancel it with a reason and delete it; one reaches it
 * straight after ordering, the other through the list's pay button. Results between screens are
 * passed by hand with Robolectric's receiveResult, using the intent that started the child screen.
 */
package co.welvonix.welvonix.home.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.cart.LogisticActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.mall.ShopRun;
import co.welvonix.welvonix.home.mall.order.ConfirmOrderSuccessDialogActivity;
import co.welvonix.welvonix.home.mall.order.OrderCancelActivity;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The orders of the "me" tab: confirm receipt, follow the parcel, cancel an unpaid order and delete it. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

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

    /**
     * Opens the "me" tab, then the orders row, then the started MyOrderActivity. The waits let the
     * tab, and then the list, load before callers read orders.
     */
    static MyOrderActivity openMyOrders(MainPageActivity home) throws Exception {
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_order).performClick();
        MyOrderActivity orders = (MyOrderActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        return orders;
    }

    /** The list row of the order whose first product has this name. */
    static View row(MyOrderActivity orders, String productName) {
        // Only each order's first product is compared, so when two orders share a first product
        // name, the earlier one is returned.
        for (int i = 0; i < orders.orders.size(); i++) {
            if (orders.orders.get(i).product_list.get(0).name.equals(productName)) {
                // Child i + 1 is taken because the list's first child comes before the first order
                // row. getChildAt counts only children that are laid out, so the row must be on
                // screen.
                return orders.pulltorefresh_listview.getRefreshableView().getChildAt(i + 1);
            }
        }
        // Fails the test instead of returning null when no order matches.
        throw new AssertionError("no order of " + productName);
    }

    @Test
    public void aShippedOrderIsReceivedAndItsParcelFollowed() throws Exception {
        MyOrderActivity orders = openMyOrders(AppRun.startLoggedIn(server));
        View shipped = row(orders, "冻干鸡肉粒");
        assertEquals("已发货", ((TextView) shipped.findViewById(R.id.text_status)).getText().toString());

        shipped.findViewById(R.id.text_logistics).performClick();
        Activity logistic = AppRun.open(AppRun.waitForStart(orders, 1000));
        assertEquals(LogisticActivity.class, logistic.getClass());
        String shown = AppRun.texts(logistic);
        // The message argument prints the whole screen text if any of the three checks fails.
        assertTrue(shown, shown.contains("SF1000000001") && shown.contains("顺丰速运") && shown.contains("冻干鸡肉粒"));

        shipped.findViewById(R.id.text_btn).performClick();
        // Confirming receipt starts the success dialog screen; the longer wait covers the server
        // round trip.
        Intent next = AppRun.waitForStart(orders, 2000);
        assertEquals(ConfirmOrderSuccessDialogActivity.class.getName(), next.getComponent().getClassName());
        // The row is looked up again instead of reusing shipped, so the check reads the list's
        // current view for that order.
        assertEquals("已确认收货", ((TextView) row(orders, "冻干鸡肉粒").findViewById(R.id.text_status)).getText().toString());
        // A second login and a freshly opened list show that the new status was stored by the
        // server, not only shown on screen.
        assertEquals(1400, openMyOrders(AppRun.startLoggedIn(server)).orders.get(1).order_status);
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReasonThenDeleted() throws Exception {
        // Ordering from a cart that holds one 冻干鸡肉粒 leaves the detail screen open with its pay
        // dialog showing.
        OrderDetailActivity order = ShopRun.placeOrder(ShopRun.cartWith(server, "冻干鸡肉粒", 1));
        SocialRun.heartbeat();
        assertEquals(1, order.order_waiting_for_payment_count);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_pay_close).performClick();
        order.findViewById(R.id.actionbar_text).performClick();
        Intent start = AppRun.waitForStart(order, 1000);
        OrderCancelActivity cancel = (OrderCancelActivity) AppRun.open(start);
        cancel.findViewById(R.id.layout_wrong_product).performClick();
        cancel.findViewById(R.id.text_confirm).performClick();
        AppRun.idle(500);
        // Robolectric does not deliver an activity result by itself. So the cancel screen's result
        // code and intent are handed to the detail screen here, with the intent that started it,
        // and only then does order_status read 200.
        Shadows.shadowOf(order).receiveResult(start, Shadows.shadowOf(cancel).getResultCode(), Shadows.shadowOf(cancel).getResultIntent());
        assertEquals(200, order.order.order_status);

        order.findViewById(R.id.layout_delete).performClick();
        // btn_p confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(500);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // placed from the cart, the order's screen goes on to the order list
        MyOrderActivity orders = (MyOrderActivity) AppRun.open(AppRun.waitForStart(order, 1000));
        AppRun.idle(500);
        // Placing the order made three orders, as the next test shows, and deleting it brings the
        // list back to two.
        assertEquals(2, orders.orders.size());
        assertFalse(orders.orders.get(0).order_id.equals(order.order.order_id));
    }

    @Test
    public void anUnpaidOrderOpenedByItsPayButtonLeavesTheListOnceCancelledAndDeleted() throws Exception {
        ShopRun.placeOrder(ShopRun.cartWith(server, "冻干鸡肉粒", 1));
        MyOrderActivity orders = openMyOrders(AppRun.startLoggedIn(server));
        // The new unpaid order sits at index 0 ahead of the two others, which is why its id is
        // kept as unpaid.
        assertEquals(3, orders.orders.size());
        String unpaid = orders.orders.get(0).order_id;
        TextView pay = (TextView) row(orders, "冻干鸡肉粒").findViewById(R.id.text_btn);
        // An unpaid order's row button reads 立即付款 and opens that order's detail screen.
        assertEquals("立即付款", pay.getText().toString());

        pay.performClick();
        Intent detailStart = AppRun.waitForStart(orders, 1000);
        OrderDetailActivity order = (OrderDetailActivity) AppRun.open(detailStart);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_pay_close).performClick();
        order.findViewById(R.id.actionbar_text).performClick();
        Intent start = AppRun.waitForStart(order, 1000);
        OrderCancelActivity cancel = (OrderCancelActivity) AppRun.open(start);
        cancel.findViewById(R.id.layout_wrong_product).performClick();
        cancel.findViewById(R.id.text_confirm).performClick();
        AppRun.idle(500);
        Shadows.shadowOf(order).receiveResult(start, Shadows.shadowOf(cancel).getResultCode(), Shadows.shadowOf(cancel).getResultIntent());
        order.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(500);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());

        // The list checks below run only after the detail screen's result is given to the list
        // with the intent that started it.
        Shadows.shadowOf(orders).receiveResult(detailStart, Shadows.shadowOf(order).getResultCode(), Shadows.shadowOf(order).getResultIntent());
        assertEquals(2, orders.orders.size());
        assertFalse(orders.orders.get(0).order_id.equals(unpaid));
    }
}
