/*
 * Reviews a received order from the me tab's order list against a test server. One shipped parcel
 * is confirmed as received first, so two orders wait for a review. The scratcher's order is
 * reviewed with a good rating and a comment. Its result is handed back to the order list, where
 * the row turns to 已评价. The list then opens WaitCommentDialogActivity for the one product still
 * waiting. That leads to the list of unreviewed orders, where only the treats' parcel is left. row
 * finds the list row by the first product of each order.
 */
package co.welvonix.welvonix.home.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.mall.ShopRun;
import co.welvonix.welvonix.home.user.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Review a received order from the order list; what still waits for a review is offered next. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    /**
     * A new server for every test, so the order statuses start from the same set.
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

    /**
     * Looks only at each order's first product. Orders and list children are offset by one, so
     * order i is child i+1. It fails the test with an AssertionError when no order matches.
     */
    static View row(MyOrderActivity orders, String productName) {
        for (int i = 0; i < orders.orders.size(); i++) {
            if (orders.orders.get(i).product_list.get(0).name.equals(productName)) {
                return orders.pulltorefresh_listview.getRefreshableView().getChildAt(i + 1);
            }
        }
        throw new AssertionError("no order of " + productName);
    }

    @Test
    public void aReviewMarksTheOrderAndLeadsToTheProductsStillWaiting() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_order).performClick();
        MyOrderActivity orders = (MyOrderActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        // the parcel on its way is received first, so two orders wait for a review
        row(orders, "冻干鸡肉粒").findViewById(R.id.text_btn).performClick();
        // Confirming receipt starts a screen; it is only waited for, so the review below starts
        // from the order list.
        AppRun.waitForStart(orders, 2000);

        row(orders, "瓦楞纸猫抓板").findViewById(R.id.text_btn).performClick();
        Intent start = AppRun.waitForStart(orders, 1000);
        OrderCommentActivity comment = (OrderCommentActivity) AppRun.open(start);
        // The first product's review row in the comment screen.
        View item = ((android.view.ViewGroup) comment.findViewById(R.id.layout_comment)).getChildAt(0);
        item.findViewById(R.id.layout_good).performClick();
        ((EditText) item.findViewById(R.id.text_comment)).setText("很结实，猫很喜欢");
        comment.findViewById(R.id.layout_commit).performClick();
        AppRun.idle(2000);
        assertTrue(comment.isFinishing());
        // The comment screen's result code and data are handed back to the order list by hand, as
        // the answer to start.
        Shadows.shadowOf(orders).receiveResult(start, Shadows.shadowOf(comment).getResultCode(), Shadows.shadowOf(comment).getResultIntent());
        AppRun.idle(300);
        assertEquals("已评价", ((TextView) row(orders, "瓦楞纸猫抓板").findViewById(R.id.text_status)).getText().toString());

        // After the result, the order list starts the waiting dialog, which is opened here.
        Activity waiting = AppRun.open(AppRun.waitForStart(orders, 1000));
        assertEquals(WaitCommentDialogActivity.class, waiting.getClass());
        assertTrue(AppRun.texts(waiting).contains("你有1件商品等待评价"));
        waiting.findViewById(R.id.text_watch).performClick();
        Activity unevaluated = AppRun.open(AppRun.waitForStart(waiting, 1000));
        AppRun.idle(500);
        assertEquals(UnevaluatedOrderListActivity.class, unevaluated.getClass());
        String shown = AppRun.texts(unevaluated);
        // the parcel of two treats (2 x 39.9 + 10 shipping) is the one left
        assertTrue(shown, shown.contains("合计：¥89.80") && !shown.contains("合计：¥39.00"));
    }
}
