/*
 * Robolectric tests that open products from the mall against a local WelvonixApiServer. They check
 * the cart count in ProductCart, the toasts, and the favourites both on the server and in
 * FavouriteProductActivity. openProduct is the shared entry point: it taps a product by its name
 * in the mall, opens the screen that tap starts and follows the page's load link. startServer and
 * stopServer give each test its own server.
 */
package co.welvonix.welvonix.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ProductCart;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.MallFragment;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** View a product from the mall, choose its spec, add it to the cart and favourite it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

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
     * Waits up to 1 s for the tap to start the detail screen. followPageLink with load and 0 then
     * drives the page held by the detail's web view fragment.
     */
    static ProductDetailActivity openProduct(MallFragment mall, String name) throws Exception {
        ShopRun.tap(mall.getView(), name);
        Intent intent = AppRun.waitForStart(mall.getActivity(), 1000);
        ProductDetailActivity detail = (ProductDetailActivity) AppRun.open(intent);
        ShopRun.followPageLink(detail.webViewFragment, "load", 0);
        return detail;
    }

    @Test
    public void aProductNeedsItsSpecBeforeTheCartAndIsFavouritedOnTheServer() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        ProductDetailActivity detail = openProduct(mall, "全价成犬粮");
        assertEquals("全价成犬粮", detail.text_title.getText().toString());

        // With no spec chosen, adding is refused with a toast and the cart count stays at 0.
        detail.findViewById(R.id.text_add_to_cart).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ProductCart.getInstance(RuntimeEnvironment.getApplication()).getAllProductsCount());

        // Following the page's spec link picks a spec, so the second add puts one product in the
        // cart.
        ShopRun.followPageLink(detail.webViewFragment, "spec", 1);
        detail.findViewById(R.id.text_add_to_cart).performClick();
        AppRun.idle(1000);
        assertEquals(1, ProductCart.getInstance(RuntimeEnvironment.getApplication()).getAllProductsCount());

        detail.findViewById(R.id.layout_favourite).performClick();
        AppRun.idle(500);
        assertEquals("已加入我的心愿单", ShadowToast.getTextOfLatestToast());

        // the wish list of the "me" tab now holds it
        MainPageActivity home = (MainPageActivity) mall.getActivity();
        // The favourite is checked through the app itself: the me tab, then its like entry, opens
        // the wish list.
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_like).performClick();
        Activity favourites = AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        assertEquals(FavouriteProductActivity.class, favourites.getClass());
        assertTrue(AppRun.texts(favourites).contains("全价成犬粮"));
    }

    @Test
    public void aFavouriteRemovedInEditModeCollapsesWhileTheOthersStayShown() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        // Both products become favourites with 冻干鸡肉粒 last, so it is the row being removed.
        for (String name : new String[]{"全价成犬粮", "冻干鸡肉粒"}) {
            openProduct(mall, name).findViewById(R.id.layout_favourite).performClick();
            AppRun.idle(500);
        }
        MainPageActivity home = (MainPageActivity) mall.getActivity();
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_like).performClick();
        FavouriteProductActivity favourites = (FavouriteProductActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);

        // edit, then 取消收藏 on the first row (the latest favourite) and confirm
        favourites.findViewById(R.id.layout_edit).performClick();
        AppRun.idle(600); // so the collapse falls between two of the list's once-a-second redraws
        ListView list = favourites.getListView();
        // The first row after any header views; it is also the row watched for its animation
        // below.
        View row = list.getChildAt(list.getHeaderViewsCount());
        ShopRun.tap(row, "取消收藏");
        // what the list shows at each layout while the row collapses
        List<String> duringCollapse = new ArrayList<>();
        // Registered after the tap and before the confirm. It records the screen's text only at
        // layouts where the row carries an animation, that is, during the collapse.
        list.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (row.getAnimation() != null) {
                duringCollapse.add(AppRun.texts(favourites));
            }
        });
        // btn_p confirms the removal, and the 1 s idle lets the collapse and the request finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(1000);

        // At least one layout fell inside the collapse, and in every one of them the other
        // favourite was still shown.
        assertFalse(duringCollapse.isEmpty());
        for (String shownThen : duringCollapse) {
            assertTrue(shownThen.contains("全价成犬粮"));
        }
        String shown = AppRun.texts(favourites);
        assertTrue(shown.contains("全价成犬粮"));
        assertFalse(shown.contains("冻干鸡肉粒"));
        // The server's own favourite list, asked directly, no longer holds the removed product.
        try (Response listed = WelvonixHttpClient.getClient()
                .newCall(new Request.Builder().url(server.url() + "favoriteproduct").build()).execute()) {
            assertFalse(listed.body().string().contains("冻干鸡肉粒"));
        }
    }
}
