/*
 * Full-screen popup that shows a page in an embedded WebView sized from the screen width, with a
 * loading animation, JavaScript enabled and custom web, chrome and download clients. Before the
 * page loads, syncCookiesForUrl copies one session cookie from PersistentCookieStore into the
 * WebView cookie store. It does so only for hosts under the two app domains, and only while the
 * activity held by the soft reference is alive. The static accessors let code outside the class
 * read or replace the url and repeat the cookie sync for another url.
 */
package co.welvonix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;

import unnamed.PopupDismissTouchListener;
import unnamed.JsonUrlWebViewClient;
import unnamed.WebProgressChromeClient;
import unnamed.WebDownloadListener;

public class WelvonixWebviewPopupWindow extends PopupWindow {
    
    private View contentView;
    private String url;
    /**
     * A soft reference, so the popup does not keep the activity reachable; every use checks
     * isActivityAlive first.
     */
    private SoftReference<BaseActivity> activityRef = null;

    public static String getUrl(WelvonixWebviewPopupWindow window) {
        return window.url;
    }

    public static void syncCookies(WelvonixWebviewPopupWindow window, String url) {
        window.syncCookiesForUrl(url);
    }

    /**
     * Returns the value it stored.
     */
    public static String setUrl(WelvonixWebviewPopupWindow window, String url) {
        window.url = url;
        return url;
    }
    
    public WelvonixWebviewPopupWindow(BaseActivity activity, String url) {
        super(activity);
        
        activityRef = new SoftReference<BaseActivity>(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        contentView = inflater.inflate(R.layout.popup_webview, null); // 外层View
        
        // Example: on a 1080 px screen where 35 dp is 105 px, the web area is 870 wide and 1131
        // high.
        int innerWidth = Utils.getScreenWidth(activity) - Utils.dp2px(activity, 35.0F) * 2;
        int innerHeight = (int) (innerWidth * 1.3);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new PopupDismissTouchListener(this));
        
        final ImageView loadingImageView;
        final WebView webView;

        loadingImageView = (ImageView) contentView.findViewById(R.id.image_loading);
        webView = (WebView) contentView.findViewById(R.id.webview);
        
        AnimationDrawable anim = (AnimationDrawable) loadingImageView.getBackground();
        anim.start();
        android.view.ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.width = innerWidth;
        lp.height = innerHeight;
        webView.setLayoutParams(lp);
        
        // Cookies are written before loadUrl so the first request already carries them.
        syncCookiesForUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JsonUrlWebViewClient(this, activity));
        WebProgressChromeClient wvcc = new WebProgressChromeClient(this, loadingImageView, webView);
        // webView is declared as a WebView, so any non-null view takes the VdsAgent branch.
        if(!(webView instanceof WebView)){
            webView.setWebChromeClient(wvcc);
        }else{
            VdsAgent.setWebChromeClient(webView,wvcc);
        }
        webView.setDownloadListener(new WebDownloadListener(this,activity));
        webView.loadUrl(url);

    }

    private void syncCookiesForUrl(String url) {
        if (!isActivityAlive()) {
            return;
        }
        if (!isAppHost(getHost(url))) {
            return;
        }
        // Domains are lowercased, dot-prefixed and matched with contains. Only cookies whose name
        // contains "llid" are rebuilt for the request host by Utils.getNewCookie.
        Activity activity = activityRef.get();
        List<Cookie> cookieList = PersistentCookieStore.getCookies();
        // createInstance has to run before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        Cookie cookieToSet = null;
        for (int i = 0; i < cookieList.size(); i++) {
            Cookie cookie = cookieList.get(i);
            String domain = "." + cookie.domain().toLowerCase(Locale.getDefault());
            if (domain.contains(".socialapp.example") || domain.contains(".socialapp-m.example")) {
                if (cookie.name().contains("llid")) {
                    cookieToSet = Utils.getNewCookie(cookie, getHost(url));
                    // A cookie whose domain equals the host is set at once and ends the search.
                    // Otherwise the last matching cookie is kept and set after the loop. So a
                    // subdomain's own cookie wins over a parent-domain cookie in either order.
                    if (cookie.domain().equals(getHost(url))) {
                        cookieManager.setCookie(url, cookieToSet.name() + "=" + cookieToSet.value() + "; domain=" + cookieToSet.domain());
                        CookieSyncManager.getInstance().sync();
                        return;
                    }
                }
            }
        }
        if (cookieToSet != null) {
            cookieManager.setCookie(url, cookieToSet.name() + "=" + cookieToSet.value() + "; domain=" + cookieToSet.domain());
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * The leading dot makes the suffix match whole labels. A host equal to an app domain, or
     * ending in a dot plus one, passes; a host that only shares the trailing letters fails. A null
     * host, as from a malformed url, also fails.
     */
    private static boolean isAppHost(String host) {
        if (host == null) {
            return false;
        }
        String dotted = "." + host.toLowerCase(Locale.US);
        return dotted.endsWith(".socialapp.example") || dotted.endsWith(".socialapp-m.example");
    }

    /**
     * Returns null for a malformed url after printing the stack trace.
     */
    private static String getHost(String url) {
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    /**
     * Does nothing if the activity is gone or finishing. Otherwise it centres the popup over the
     * activity's content view.
     */
    public void showPopupWindow() {
        // 显示窗口
        if (!isActivityAlive()){
            return ;
        }
        Activity activity = activityRef.get();
        
        View rootview = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // 设置layout在PopupWindow中显示的位置
        if (!(this instanceof PopupWindow)) {
            showAtLocation(rootview, Gravity.CENTER, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) this, rootview, Gravity.CENTER, 0, 0);
        }
    }

}
