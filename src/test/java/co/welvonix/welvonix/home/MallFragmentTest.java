/*
 * Opens the mall tab against a new test server and checks what the shop lists. The title's dialog
 * switches the category to cat, which drops dog food from the list. A topic card opens a
 * ProductListActivity with that topic's products. A search from the top bar opens a results
 * screen. The navigation entries open the flash sale and the Mengge exchange. The last test
 * searches a second time from the results screen and calls the list's pull-down. The refreshed
 * list must show the second query's products, not the first's.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.ProductListActivity;
import co.welvonix.welvonix.home.mall.ShopRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browse the shop from the mall tab: category, topics, search. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

    /**
     * Started before and stopped after each test, so a category chosen in one test never reaches
     * another.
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

    @Test
    public void aCategoryNarrowsTheShopAndATopicAndASearchListTheirProducts() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        MainPageActivity home = (MainPageActivity) mall.getActivity();
        // With no category chosen, dog food (主粮) and the new-arrivals topic are both shown.
        assertNotNull(ShopRun.withText(mall.getView(), "主粮"));
        assertNotNull(ShopRun.withText(mall.getView(), "新品专场"));

        // the title opens the category dialog; cats only leaves out the dog food's category
        home.findViewById(R.id.layout_title).performClick();
        // The dialog the title tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_cat).performClick();
        dialog.findViewById(R.id.text_confirm).performClick();
        AppRun.idle(500);
        // The choice is kept on the user info as the string cat.
        assertEquals("cat", home.getMyInfo().shop_category);
        assertNull(ShopRun.withText(mall.getView(), "主粮"));
        assertNotNull(ShopRun.withText(mall.getView(), "玩具"));

        // the topic card opens its products
        mall.getView().findViewById(R.id.layout_pic).performClick();
        Intent topic = AppRun.waitForStart(home, 1000);
        assertEquals(ProductListActivity.class.getName(), topic.getComponent().getClassName());
        Activity topicList = AppRun.open(topic);
        AppRun.idle(500);
        // Joined texts of the screen, passed as the assertion message so a failure shows what was
        // on screen.
        String shown = AppRun.texts(topicList);
        assertTrue(shown, shown.contains("新品专场") && shown.contains("冻干鸡肉粒"));

        // a search from the top bar lists what matches, within the chosen category
        mall.getView().findViewById(R.id.layout_image_search).performClick();
        // The search is fired as the keyboard's search action, not by a button.
        mall.text_search.setText("冻干");
        mall.text_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search starts a new screen from the main page; that intent is opened here.
        Activity results = AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        shown = AppRun.texts(results);
        assertTrue(shown, shown.contains("冻干鸡肉粒"));
        // 全价成犬粮 has no 冻干 in its name, so its absence follows from the match alone.
        assertFalse(shown, shown.contains("全价成犬粮"));
    }

    @Test
    public void theNavigationOpensTheFlashSaleAndTheMenggeExchange() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        // Entries are found by their visible text; each tap starts a screen, which is opened and
        // given time to load.
        ShopRun.tap(mall.getView(), "限时抢购");
        Activity sale = AppRun.open(AppRun.waitForStart(mall.getActivity(), 1000));
        AppRun.idle(500);
        String shown = AppRun.texts(sale);
        // The flash sale lists the litter with its price.
        assertTrue(shown, shown.contains("豆腐猫砂 6L") && shown.contains("19.9"));

        ShopRun.tap(mall.getView(), "萌格兑换");
        Activity exchange = AppRun.open(AppRun.waitForStart(mall.getActivity(), 1000));
        AppRun.idle(500);
        shown = AppRun.texts(exchange);
        // The exchange lists the nail clipper with 300 beside it.
        assertTrue(shown, shown.contains("宠物指甲剪") && shown.contains("300"));
    }

    @Test
    public void aPullDownAfterASecondSearchShowsTheSecondSearchsProducts() throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        mall.getView().findViewById(R.id.layout_image_search).performClick();
        mall.text_search.setText("冻干");
        mall.text_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppRun.open(AppRun.waitForStart(mall.getActivity(), 1000));
        AppRun.idle(500);
        String shown = AppRun.texts(results);
        assertTrue(shown, shown.contains("冻干鸡肉粒"));

        // The results screen has its own search field, separate from the mall's text_search.
        EditText search = (EditText) results.findViewById(R.id.text_search);
        search.setText("羊奶粉");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search runs before the refresh, so the list's query is already 羊奶粉.
        AppRun.idle(500);
        // what the list's pull-down calls
        ((BaseListFragment) ((ProductListActivity) results).getSupportFragmentManager().findFragmentByTag("PRODUCT_LIST_FRAGMENT")).onPullToRefresh(true);
        AppRun.idle(1000);
        shown = AppRun.texts(results);
        // After the refresh only the second query's product is listed; the first search's 冻干鸡肉粒
        // must not come back.
        assertTrue(shown, shown.contains("澳洲进口宠物羊奶粉"));
        assertFalse(shown, shown.contains("冻干鸡肉粒"));
    }
}
