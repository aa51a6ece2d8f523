/*
 * Runs the launch screen. It reads any view-intent deep link, starts the sticker, tag and ad
 * refreshes, clears the product cart once per app version, and fades the splash in over 1.5
 * seconds. When the fade ends, a login cookie decides between fetching the user's info and
 * continuing as a guest. Guests reach showSplashAd directly, and proceedAsLoggedIn does the same
 * after setting isLoggedIn; showSplashAd then shows a cached ad with a countdown or goes straight
 * on. enterMainPage picks the next screen from isLoggedIn and deepLinkData, then finishes this
 * activity. Callback, click and timer classes reach the private methods through the static
 * accessors at the end.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.bean.LoginAdPicResponse;
import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.welvonix.service.WelvonixAdService;
import co.welvonix.welvonix.service.WelvonixStikerService;
import co.welvonix.welvonix.service.WelvonixTagService;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.LogcatHelper;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.SplashClickListener;
import unnamed.SplashConfigHandler;
import unnamed.SplashSkipClickListener;
import unnamed.SplashTimerAction;
import unnamed.SplashUserInfoHandler;
import unnamed.StickerVersionCheckHandler;
import unnamed.TagVersionCheckHandler;

public class SplashActivity extends BaseActivity {

    private boolean isFirstLogin;
    private SharedPreferences firstLoginPrefs;
    /**
     * True only when initAdViews found both a decoded cached ad response and its image file on
     * disk.
     */
    boolean hasAdImage;

    /**
     * Set by proceedAsGuest or proceedAsLoggedIn before showSplashAd runs; it later decides
     * whether the ad is clickable and which screen enterMainPage opens.
     */
    boolean isLoggedIn;

    @Bind(R.id.layout_ad) RelativeLayout layout_ad;
    @Bind(R.id.text_skip_ad) TextView text_skip_ad;
    @Bind(R.id.image_ad) SimpleDraweeView image_ad;
    @Bind(R.id.splash) LinearLayout splash;



    /**
     * Set by either ad click handler, so later countdown ticks neither update the label nor open
     * the main page a second time.
     */
    boolean isAdSkipped;

    boolean needClearCart;


    /**
     * Null unless the activity was opened by an ACTION_VIEW intent with data; otherwise it holds
     * the decoded link with the scheme prefix removed. Any non-empty value suppresses the ad.
     */
    private String deepLinkData;

    /**
     * True when the link text lacks "type" or "{"; for example, a plain id such as "abc123" counts
     * as not JSON.
     */
    private boolean isDeepLinkNotJson;

    /**
     * Stays null when no ad JSON was cached, which isAdImageCached treats as no ad.
     */
    LoginAdPicResponse adResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it sets the image and click listeners on the
        // bound views.
        initAdViews();

        hideActionBar();
        deepLinkData = null;
        isDeepLinkNotJson = false;
        Intent intent = getIntent();
        // getAction is checked for null first because equals is called on it on the next line.
        if (intent != null && intent.getAction() != null) {
            Uri data = intent.getData();
            if (intent.getAction().equals(Intent.ACTION_VIEW) && data != null) {
                String deeplink = null;
                try {
                    deeplink = URLDecoder.decode(data.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    deeplink = data.toString();
                }
                // If decoding threw for an unsupported charset name, deeplink stays null and this
                // call fails; a malformed escape keeps the undecoded link text.
                deepLinkData = deeplink.replace("it.welvonix.ll.json://", "");
                // A rough JSON test: the link must contain both the word "type" and an opening
                // brace.
                if (deepLinkData.contains("type") && deepLinkData.contains("{")) {
                    isDeepLinkNotJson = false;
                } else {
                    isDeepLinkNotJson = true;
                }
            }
        }

        // The sticker and tag checks and the ad service all start in the background and are not
        // waited on before the splash continues.
        checkStickerVersion();

        checkTagVersion();

        startAdService();


        firstLoginPrefs = context.getSharedPreferences("firstlogin", Context.MODE_PRIVATE);
        int versionCode = firstLoginPrefs.getInt("version", 0);
        isFirstLogin = firstLoginPrefs.getBoolean("isFirstLogin", true);
        needClearCart = firstLoginPrefs.getBoolean("needClearCartV320", true);
        // A stored version that differs from the running one forces both flags. On a fresh install
        // the stored value is the default 0, so the cart is cleared and the current version is
        // saved.
        if(versionCode != Utils.getVersionCode(context)) {
            isFirstLogin = true;
            needClearCart = true;
        }


        clearCartIfNeeded();
        // The fade goes from 30% to full opacity, and the login check waits for it to end.
        AlphaAnimation animationSwipeIn = new AlphaAnimation(
                0.3f,
                1.0f
        );
        animationSwipeIn.setDuration(1500);
        splash.startAnimation(animationSwipeIn);

        // The listener is attached after startAnimation; onAnimationEnd is the only entry into the
        // login flow.
        animationSwipeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkLoginStatus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        LogcatHelper.getInstance(context).start();

    }

    private void checkStickerVersion() {
        // If a sticker response is cached, it is decoded and handed to the handler together with
        // the download flag, and the server's sticker version is then queried without any visible
        // feedback. With no cached response, the sticker service starts directly.
        final SharedPreferences sp =
                getSharedPreferences("stiker", Context.MODE_PRIVATE);
        String response = sp.getString("StikerResponse", "");
        boolean isStikerDownloaded = sp.getBoolean("isStikerDownloaded", false);
        if(!TextUtils.isEmpty(response)) {
            StikerResponse stikerResponse = decodeJson(StikerResponse.class,
                    response);
            WelvonixHttpClient.getSilently(context, "stickerversion", null,
                    new StickerVersionCheckHandler(this, stikerResponse, isStikerDownloaded));
        } else {
            startStikerService();
        }
    }

    private void checkTagVersion() {
        // Same pattern as the sticker check, using the "tag" preferences, the "tagversion" request
        // and the update flag.
        final SharedPreferences sp =
                getSharedPreferences("tag", Context.MODE_PRIVATE);
        String response = sp.getString("TagResponse", "");
        boolean isNeedTagUpdate = sp.getBoolean("isNeedTagUpdate", false);
        if(!TextUtils.isEmpty(response)) {
            TagResponse tagResponse = decodeJson(TagResponse.class,
                    response);
            WelvonixHttpClient.getSilently(context, "tagversion", null,
                    new TagVersionCheckHandler(this, tagResponse, isNeedTagUpdate));
        } else {
            startTagService();
        }
    }

    private void startAdService() {
        Intent intent = new Intent(mActivity, WelvonixAdService.class);
        startService(intent);
    }

    private void startStikerService() {
        Intent intent = new Intent(mActivity, WelvonixStikerService.class);
        startService(intent);
    }

    private void startTagService() {
        Intent intent = new Intent(mActivity, WelvonixTagService.class);
        startService(intent);
    }

    /**
     * Login is detected from the persisted cookies alone: a cookie named "llid" with a non-empty
     * value means logged in. A null or empty cookie list, or no such cookie, sends the user on as
     * a guest.
     */
    private void checkLoginStatus() {
        boolean hasLogin = false;
        List<Cookie> cookies = PersistentCookieStore.getCookies();
        if(cookies != null && cookies.size() != 0) {
            for(int i=0; i<cookies.size(); i++) {
                String name = cookies.get(i).name();
                String value = cookies.get(i).value();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && name.equals("llid")) {
                    hasLogin = true;
                    break;
                }
            }
        }
        if(hasLogin) {
            fetchUserInfo();
        } else {
            proceedAsGuest();
        }
    }

    private void fetchUserInfo() {
        // The outcome is handled in SplashUserInfoHandler, which receives this activity.
        WelvonixHttpClient.get(mActivity, "user", null,
                new SplashUserInfoHandler(this));
    }

    private void fetchAppEvent() {
        // The deep link text is sent unchanged as the appevent_id query parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("appevent_id", deepLinkData);
        WelvonixHttpClient.get(mActivity,
                "appevent",
                params,
                new SplashConfigHandler(this));
    }

    private void proceedAsGuest() {
        isLoggedIn = false;

        showSplashAd();
    }

    private void proceedAsLoggedIn() {
        isLoggedIn = true;

        showSplashAd();
    }

    private void showSplashAd() {
        // The ad appears only if its image is cached and there is no deep link, so a deep link
        // always skips straight to enterMainPage.
        if(hasAdImage && TextUtils.isEmpty(deepLinkData)) {
            // Show the cached ad with a once-per-second countdown
            layout_ad.setVisibility(View.VISIBLE);
            if(!isLoggedIn) {
                // Guests keep the skip button, but tapping the ad image does nothing for them.
                image_ad.setOnClickListener(null);
            }
            // The interval emits 0, 1, 2, ... once per second, with the first tick immediately.
            // Ticks are delivered on the main thread so the action can update the label, and the
            // subscription is registered with the base activity.
            Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SplashTimerAction.create(this));
            addSubscription(subscription);
        } else {
            enterMainPage();
        }
    }


    private void updateCountdown(Long aLong) {
        // The countdown runs 5, 4, ..., 0; at tick 5, secondsLeft is 0 and the main page opens, so the ad
        // shows for about 5 seconds.
        int secondsLeft = (int) (5-aLong);
        // Ticks after tick 5 give a negative secondsLeft and are ignored, so the main page is
        // opened at most once by the timer.
        if (!isAdSkipped) {
            if (secondsLeft>=0)
                text_skip_ad.setText(secondsLeft + getString(R.string.skip));
            if (secondsLeft==0) {
                enterMainPage();
            }
        }
    }

    private void enterMainPage() {
        // Only logged-in users get the deep-link JSON forwarded; guests go to the main activity
        // whatever the link.
        if(isLoggedIn) {
            if (Utils.isStringNotNull(deepLinkData)) {
                ActivityUtils.startMainPageActivityWithJson(mActivity, deepLinkData);

            } else {
                ActivityUtils.startMainPageActivity(mActivity);
            }
        } else {
            ActivityUtils.startMainActivity(mActivity);
        }
        // Finishing removes the splash, so returning from the next screen does not show it again.
        finish();
    }


    private void initAdViews() {
        // The ad is described by JSON cached under "ADPic"/"ad_response"; an empty string means no
        // ad.
        String adJson = context.getSharedPreferences("ADPic", MODE_PRIVATE)
                .getString("ad_response", "");
        if(!TextUtils.isEmpty(adJson)) {
            adResponse = Utils.decodeJson(LoginAdPicResponse.class, adJson);
        }
        hasAdImage = isAdImageCached();
        if(isAdImageCached())
            image_ad.setImageURI(Uri.parse("file://" + Utils.getAdPath(this, adResponse.login_ad_pic)));
        // Both listeners are always installed here; showSplashAd later removes the image listener
        // for guests.
        image_ad.setOnClickListener(SplashClickListener.create(this));
        text_skip_ad.setOnClickListener(SplashSkipClickListener.create(this));

    }

    private void onAdClick(View view) {
        // Marking the ad as skipped stops the countdown from also calling enterMainPage.
        isAdSkipped = true;
        enterMainPage();
        // The web view for the ad URL is started after the main page, so it is launched on top of
        // it.
        ActivityUtils.startWelvonixWebViewActivity(adResponse.login_ad_url, "", mActivity);
    }

    private void onSkipClick(View view) {
        isAdSkipped = true;
        enterMainPage();
    }


    private boolean isAdImageCached() {
        if(adResponse != null) {
            return new File(Utils.getAdPath(context, adResponse.login_ad_pic)).exists();
        } else {
            return false;
        }
    }

    void clearCartIfNeeded() {
        // The cart is cleared once per version: the flag and the version code are stored here.
        if(needClearCart) {
            ProductCart.getInstance(context).deleteAllProduct();
            SharedPreferences.Editor edit = firstLoginPrefs.edit();
            edit.putBoolean("needClearCartV320", false);
            edit.putInt("version", Utils.getVersionCode(context));
            edit.apply();
        }
    }

    // Static accessors used by the listener and callback classes
    public static String setDeepLinkData(SplashActivity activity, String deepLinkData) {
        // Returns the value it stored, so a caller can assign and use it in one expression.
        activity.deepLinkData = deepLinkData;
        return deepLinkData;
    }

    public static void callCheckLoginStatus(SplashActivity activity) {
        activity.checkLoginStatus();
    }

    public static void startStikerService(SplashActivity activity) {
        activity.startStikerService();
    }

    public static void startTagService(SplashActivity activity) {
        activity.startTagService();
    }

    public static String getDeepLinkData(SplashActivity activity) {
        return activity.deepLinkData;
    }

    public static boolean isDeepLinkNotJsonOf(SplashActivity activity) {
        return activity.isDeepLinkNotJson;
    }

    public static void fetchAppEvent(SplashActivity activity) {
        activity.fetchAppEvent();
    }

    public static void proceedAsLoggedIn(SplashActivity activity) {
        activity.proceedAsLoggedIn();
    }

    public static void proceedAsGuest(SplashActivity activity) {
        activity.proceedAsGuest();
    }

    public static void onAdClick(SplashActivity activity, View view) {
        activity.onAdClick(view);
    }

    public static void updateCountdown(SplashActivity activity, Long aLong) {
        activity.updateCountdown(aLong);
    }

    public static void onSkipClick(SplashActivity activity, View view) {
        activity.onSkipClick(view);
    }
}
