package co.welvonix.welvonix.home.mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ProductCart;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.welvonix.cart.CartActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.MallFragment;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the shop's tests share: the mall tab from the start, finding a shown text, and the web view's part on the product page. */
public final class ShopRun {

    private ShopRun() {
    }

    /** Logs in, starts the program and opens the mall tab, with the cart (kept by the process) emptied. */
    public static MallFragment openMall(WelvonixApiServer server) throws Exception {
        // The cart instance outlives each test's activities, so without this a count from an
        // earlier test would carry over.
        ProductCart.getInstance(RuntimeEnvironment.getApplication()).deleteAllProduct();
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_mall).performClick();
        AppRun.idle(500);
        // The tag must match the one the app gives the mall fragment, or this returns null.
        return (MallFragment) home.getSupportFragmentManager().findFragmentByTag("MALLFRAGEMNT");
    }

    /** From the mall: the product's page, its first spec added to the cart the given times, then the cart icon. */
    public static CartActivity cartWith(WelvonixApiServer server, String product, int times) throws Exception {
        MallFragment mall = ShopRun.openMall(server);
        ShopRun.tap(mall.getView(), product);
        ProductDetailActivity detail = (ProductDetailActivity) AppRun.open(AppRun.waitForStart(mall.getActivity(), 1000));
        ShopRun.followPageLink(detail.webViewFragment, "load", 0);
        // A spec must be chosen before adding, or every add is refused. With times 0 the cart
        // stays empty.
        ShopRun.followPageLink(detail.webViewFragment, "spec", 0);
        for (int i = 0; i < times; i++) {
            detail.findViewById(R.id.text_add_to_cart).performClick();
        }
        detail.findViewById(R.id.shop_cart).performClick();
        CartActivity cart = (CartActivity) AppRun.open(AppRun.waitForStart(detail, 1000));
        AppRun.idle(500);
        return cart;
    }

    /** Checks out a cart as it stands: 结算, then 去付款; the order screen it opens, or null. */
    public static OrderDetailActivity placeOrder(CartActivity cart) throws Exception {
        // The same button is tapped twice: first it settles the cart, then, after the server's
        // answer, it goes on to payment.
        cart.findViewById(R.id.text_exchange).performClick();
        AppRun.idle(2000);
        cart.findViewById(R.id.text_exchange).performClick();
        // Null when no screen started within three seconds.
        Intent next = AppRun.waitForStart(cart, 3000);
        return next == null ? null : (OrderDetailActivity) AppRun.open(next);
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static TextView withText(View view, String text) {
        // A hidden view and everything under it never match. The search goes depth first in child
        // order, and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text where a user would: the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        // The text must be shown, or view is null, and some view around it must take clicks, or
        // the walk runs off the top.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * What the web view does with the page it was asked to load (with the app's cookies): it hands
     * the page's product:// link to its client, the one the page's script opens ("load") or the
     * n-th link of a class that the user taps.
     */
    public static void followPageLink(WelvonixWebViewFragment fragment, String linkClass, int index) throws Exception {
        WebView webView = fragment.mywebview;
        // The shadow web view only records what it was asked to load. The page is fetched here
        // with the app's own client so its cookies go along.
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        String page;
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = response.body().string();
        }
        // linkClass goes into the pattern as it stands, so it must hold no regex characters.
        Pattern pattern = "load".equals(linkClass) ? Pattern.compile("location.href = \"(product://[^\"]+)\"")
                : Pattern.compile("<a class=\"" + linkClass + "\" href=\"(product://[^\"]+)\"");
        Matcher matcher = pattern.matcher(page);
        // Each find moves to the next match. After index + 1 finds, group 1 holds the link
        // numbered index, counting from 0.
        for (int i = 0; i <= index; i++) {
            if (!matcher.find()) {
                throw new AssertionError("no " + linkClass + " link " + index + " in " + page);
            }
        }
        // The link goes to the client as a tap on the real page would hand it over.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, matcher.group(1));
        AppRun.idle(300);
    }
}
