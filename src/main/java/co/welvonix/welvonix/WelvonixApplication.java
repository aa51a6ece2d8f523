package co.welvonix.welvonix;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.kefu.HuanXinHelper;

import com.activeandroid.ActiveAndroid;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The application: starts the image libraries and the local database, and holds the state the
 * screens share (signed-in user, API host, debug switches, upload result, visited screens).
 */
public class WelvonixApplication extends Application {

    private static final String HOST_PREFS = "liuliuhost";
    private static final String DEFAULT_HOST = "default_host";
    private static final String DEBUG_HOST = "debug_host";
    // Number of visited-screen records kept for error reports.
    private static final int PATH_SIZE = 30;
    // How many times the back tip is shown at most.
    private static final int BACK_TIP_TIMES = 3;

    private static WelvonixApplication instance;

    private static NewUser myInfo;
    private static String changedHost;
    private static boolean isPrintLog = BuildConfig.DEBUG;
    private static boolean isExplode = false;
    private static boolean activityVisible;
    /**
     * Volatile so the value set in the SDK init callback is seen by whichever thread reads it.
     */
    private static volatile boolean initTaobao;
    /**
     * Accessed only inside the synchronized addToPath and getPath, which share the class lock.
     */
    private static final LinkedList<String> path = new LinkedList<String>();

    private static boolean uploadPhotoFinished;
    private static String uploadPhotoTag;
    private static String uploadPhotoTagCategory;

    private List<NewPet> myPets = new ArrayList<NewPet>();
    private List<ShippingAddress> shippingAddressList = new ArrayList<ShippingAddress>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: getContext, getDefaultHost and the other static helpers dereference
        // instance.
        instance = this;
        initHosts();
        Fresco.initialize(this);
        initImageLoader();
        ActiveAndroid.initialize(this);
        HuanXinHelper.getInstance().init(this);
        // Returns before the SDK is ready; isInitTaobao stays false until onSuccess runs.
        startTaobaoSdk();
    }

    /**
     * The Taobao features work only once the trade SDK has started.
     */
    private void startTaobaoSdk() {
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                initTaobao = true;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed start is not retried here, so Taobao features stay off until the
                // process restarts.
                initTaobao = false;
            }
        });
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The host map lives in the SharedPreferences "liuliuhost" (key -> base url ending in "/").
     * "default_host" starts as the string resource default_host.
     */
    private void initHosts() {
        SharedPreferences hostPrefs = getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = hostPrefs.edit();
        // Seeded only when missing, so a host saved later survives the next start.
        if (!hostPrefs.contains(DEFAULT_HOST)) {
            editor.putString(DEFAULT_HOST, getString(R.string.default_host));
        }
        // Debug builds get a separate entry that starts as the same default host.
        if (isDebug() && !hostPrefs.contains(DEBUG_HOST)) {
            editor.putString(DEBUG_HOST, getString(R.string.default_host));
        }
        editor.apply();
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Base url of the API: the host chosen in the host switch screen, else the one stored under
     * "debug_host" (debug builds) or "default_host".
     */
    public static String getDefaultHost() {
        // Held only in memory: after a process restart the stored hosts apply again.
        if (changedHost != null) {
            return changedHost;
        }
        SharedPreferences hostPrefs = instance.getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE);
        String host = null;
        if (isDebug()) {
            host = hostPrefs.getString(DEBUG_HOST, null);
        }
        // A debug build with no "debug_host" entry falls back to "default_host", then to the
        // string resource.
        if (host == null) {
            host = hostPrefs.getString(DEFAULT_HOST, instance.getString(R.string.default_host));
        }
        return host;
    }

    public static void changeHost(String hostKey, String host) {
        // Affects this process only; nothing is written to the preferences.
        changedHost = host;
    }

    /**
     * The default and debug hosts stay; hosts added by hand can be removed.
     */
    public static boolean isHostDeletable(String host) {
        SharedPreferences hostPrefs = instance.getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE);
        // Compares by url value, not by key; host must not be null.
        return !host.equals(hostPrefs.getString(DEFAULT_HOST, null))
                && !host.equals(hostPrefs.getString(DEBUG_HOST, null));
    }

    public static void saveHosts(Map<String, String> hosts) {
        SharedPreferences.Editor editor = instance.getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE).edit();
        // The map replaces every stored host. Without "default_host" in it, the string resource
        // applies again, and initHosts seeds it back on the next start.
        editor.clear();
        for (Map.Entry<String, String> entry : hosts.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static NewUser getMyInfo() {
        return myInfo;
    }

    public static boolean hasUserInfo() {
        return myInfo != null;
    }

    /**
     * Keeps the signed-in user, also in the SharedPreferences "myinfo" that screens read when the
     * process was restarted; null forgets it.
     */
    public void setMyInfo(NewUser user) {
        myInfo = user;
        // Stored as Gson JSON under the key "myinfo" in the preferences of the same name.
        SharedPreferences.Editor editor = getSharedPreferences("myinfo", Context.MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove("myinfo");
        } else {
            editor.putString("myinfo", new Gson().toJson(user));
        }
        editor.apply();
    }

    public List<NewPet> getMyPets() {
        return myPets;
    }

    public void setMyPets(List<NewPet> pets) {
        // Unlike the address list, null is kept as is, so getMyPets can return null.
        myPets = pets;
    }

    public List<ShippingAddress> getShippingAddressList() {
        return shippingAddressList;
    }

    /** Null clears the cached addresses (the main page does so at its start, so they are fetched again). */
    public void setShippingAddressList(List<ShippingAddress> list) {
        shippingAddressList = list == null ? new ArrayList<ShippingAddress>() : list;
    }

    /**
     * Counts the back presses that may show the back tip; true while the tip has been shown
     * fewer than BACK_TIP_TIMES times.
     */
    public boolean saveBackTime() {
        SharedPreferences prefs = getSharedPreferences("backtip", Context.MODE_PRIVATE);
        // The count survives restarts. Calls with counts 0, 1, 2 return true and store 1, 2, 3;
        // from then on every call returns false.
        int backTime = prefs.getInt("back_time", 0);
        if (backTime >= BACK_TIP_TIMES) {
            return false;
        }
        prefs.edit().putInt("back_time", backTime + 1).apply();
        return true;
    }

    public static boolean getIsPrintLog() {
        return isPrintLog;
    }

    public static void changeIsPrintLog() {
        // These switches live in memory only and start again from BuildConfig.DEBUG and false on
        // each launch.
        isPrintLog = !isPrintLog;
    }

    public static boolean getIsExplode() {
        return isExplode;
    }

    public static void changeIsExplode() {
        isExplode = !isExplode;
    }

    public static void activityResumed() {
        // One flag for all screens works because Android pauses the leaving activity before
        // resuming the next one.
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static boolean isInitTaobao() {
        return initTaobao;
    }

    public static boolean isUploadPhotoFinished() {
        return uploadPhotoFinished;
    }

    public static void setIsUploadPhotoFinished(boolean finished) {
        uploadPhotoFinished = finished;
    }

    public static String getUploadPhotoTag() {
        return uploadPhotoTag;
    }

    public static void setUploadPhotoTag(String tag) {
        uploadPhotoTag = tag;
    }

    public static String getUploadPhotoTagCategory() {
        return uploadPhotoTagCategory;
    }

    public static void setUploadPhotoTagCategory(String tagCategory) {
        uploadPhotoTagCategory = tagCategory;
    }

    /**
     * Records a visited screen; the last PATH_SIZE records go with error reports.
     */
    public static synchronized void addToPath(String pathInfo) {
        path.addLast(pathInfo);
        // The 31st record drops the oldest, so at most 30 are kept.
        if (path.size() > PATH_SIZE) {
            path.removeFirst();
        }
    }

    public static synchronized String getPath() {
        StringBuilder builder = new StringBuilder();
        for (String pathInfo : path) {
            // One record per line, oldest first; the result is empty when nothing was recorded.
            builder.append(pathInfo).append("\n");
        }
        return builder.toString();
    }
}
