/*
 * Robolectric tests of checking out a cart against a local API server, with ShopRun building the
 * cart. The first text_exchange click confirms the cart, filling in the envelope, the shipping and
 * the amount due; the second click places the order. The tests cover an order with an envelope, a
 * quantity above the stock, and a mengge exchange the account can't pay.
 */
package co.welvonix.welvonix.cart;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ProductCart;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MallFragment;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.welvonix.home.mall.ShopRun;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Check out the cart: the confirmation with a red envelope, then the order. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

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
     * Reads the bottom line, which shows the total before confirmation and the amount due after
     * it.
     */
    static String bottomText(CartActivity cart) {
        return ((TextView) cart.findViewById(R.id.text_total)).getText().toString();
    }

    @Test
    public void theCheckoutTakesTheRedEnvelopeThatFitsAndPlacesTheOrder() throws Exception {
        CartActivity cart = ShopRun.cartWith(server, "冻干鸡肉粒", 1);
        assertTrue(AppRun.texts(cart).contains("收货人：溜溜  " + WelvonixApiServer.DEMO_PHONE));
        assertEquals("总计：￥39.90", bottomText(cart));

        // 结算: the 5 yuan envelope fits (the 10 yuan one needs 99); under 99 the shipping is 10
        cart.findViewById(R.id.text_exchange).performClick();
        AppRun.idle(2000);
        assertEquals("5.0元红包", ((TextView) cart.findViewById(R.id.text_red_envelope)).getText().toString());
        assertEquals("￥10", ((TextView) cart.findViewById(R.id.text_shipment)).getText().toString());
        // Worked: 39.90 for the goods plus 10 for shipping, less the 5 envelope, gives 44.90.
        assertEquals("应付：￥44.90", bottomText(cart));

        // the envelope chooser judges the envelopes at the server's time: one past its date shows as expired
        cart.presenter.factory.otherCouponList.get(0).expire_time = 1;
        // The chooser is opened after the change, so it lists the altered first envelope.
        cart.findViewById(R.id.layout_red_envelope).performClick();
        assertTrue(AppRun.texts(AppRun.next(cart)).contains("已过期"));

        // 去付款 places the order and opens it with the payment dialog
        cart.findViewById(R.id.text_exchange).performClick();
        Intent next = AppRun.waitForStart(cart, 3000);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needOpenPayment", false));
        // Placing the order empties the local cart.
        assertEquals(0, ProductCart.getInstance(RuntimeEnvironment.getApplication()).getCount());
        OrderDetailActivity order = (OrderDetailActivity) AppRun.open(next);
        AppRun.idle(500);
        assertEquals("￥44.90  |  萌格0", ((TextView) order.findViewById(R.id.text_total_price)).getText().toString());
        assertEquals("5.0元红包", ((TextView) order.findViewById(R.id.text_discount)).getText().toString());
        // The opened order shows the same 44.90 and envelope as the cart, and has status 0.
        assertEquals(0, order.order.order_status);
    }

    @Test
    public void moreThanTheStockIsRefusedAndTheCartShowsWhatIsLeft() throws Exception {
        // nine scratchers are left (the demo account has bought one)
        CartActivity cart = ShopRun.cartWith(server, "瓦楞纸猫抓板", 10);
        // The first click confirms; the second tries to place the order, which the server refuses
        // for lack of stock.
        cart.findViewById(R.id.text_exchange).performClick();
        AppRun.idle(2000);
        cart.findViewById(R.id.text_exchange).performClick();
        assertNull(AppRun.waitForStart(cart, 2000));
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        // The cart's product takes the stock the server reports, while the quantity shown and the
        // local cart keep the 10 asked for.
        assertEquals(9, cart.presenter.factory.listProduct.get(0).stock);
        assertTrue(AppRun.texts(cart).contains("10"));
        assertEquals(10, ProductCart.getInstance(RuntimeEnvironment.getApplication()).getAllProductsCount());
    }

    @Test
    public void anExchangeBeyondTheMenggeOwnedIsRefusedAndBlocksTheCheckout() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        ShopRun.tap(mall.getView(), "萌格兑换");
        Activity exchange = AppRun.open(AppRun.waitForStart(mall.getActivity(), 1000));
        AppRun.idle(500);
        ShopRun.tap(exchange.getWindow().getDecorView(), "宠物指甲剪");
        ProductDetailActivity detail = (ProductDetailActivity) AppRun.open(AppRun.waitForStart(exchange, 1000));
        // Follows the detail page's load link and then its first spec link, as the page would, so
        // the item can be added to the cart.
        ShopRun.followPageLink(detail.webViewFragment, "load", 0);
        ShopRun.followPageLink(detail.webViewFragment, "spec", 0);
        detail.findViewById(R.id.text_add_to_cart).performClick();
        detail.findViewById(R.id.shop_cart).performClick();
        CartActivity cart = (CartActivity) AppRun.open(AppRun.waitForStart(detail, 1000));
        AppRun.idle(500);

        // the demo account has no mengge, the clipper costs 300
        assertNull(ShopRun.placeOrder(cart));
        assertEquals("萌格不足", ShadowToast.getTextOfLatestToast());
        // The refusal disables the checkout button but leaves the single item in the local cart.
        assertFalse(cart.findViewById(R.id.text_exchange).isEnabled());
        assertEquals(1, ProductCart.getInstance(RuntimeEnvironment.getApplication()).getAllProductsCount());
    }
}
