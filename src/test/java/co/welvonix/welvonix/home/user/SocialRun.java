package co.welvonix.welvonix.home.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.service.HeartBeatService;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the social tests: the next screen, results, list taps, and another user acting through the API. */
public final class SocialRun {

    /** The seeded users the feed's seed registers: phone numbers (their password is the number too). */
    public static final String HUANG = "13800138001";
    /**
     * These must match the seed. Their password is sent as Utils.md5 of the number (see
     * OtherUser).
     */
    public static final String MIMI = "13800138002";

    private SocialRun() {
    }

    /** The user leaves a screen (Back, or the test is over): it is paused and stopped, as Android does. */
    public static void leave(Activity activity) {
        // The activity is paused and stopped directly through Instrumentation, in the order
        // Android uses: finish first, so the activity reports isFinishing during its pause and
        // stop.
        Instrumentation instrumentation = new Instrumentation();
        activity.finish();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        // This runs whatever pause and stop posted to the main thread before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Holds screens created since trackScreens. A screen drops out once it is stopped or
     * destroyed, so it is never left twice.
     */
    private static final java.util.List<Activity> screens = new java.util.ArrayList<>();

    /**
     * Keeps account of the screens the app starts from now on, so that leaveAll can close them. The
     * screens of earlier tests in this JVM that were never closed stop hearing the heartbeat, as in a
     * new process (the local broadcast manager is a static of the support library).
     */
    public static void trackScreens() {
        screens.clear();
        // Clearing the singleton makes the next getInstance build a new manager, dropping
        // receivers that earlier screens registered.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }
            public void onActivityStarted(Activity activity) {
            }
            public void onActivityResumed(Activity activity) {
            }
            public void onActivityPaused(Activity activity) {
            }
            public void onActivityStopped(Activity activity) {
                screens.remove(activity);
            }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    /** The test is over: every screen still open is left (paused and stopped), as when the app's task ends. */
    public static void leaveAll() {
        // Iterates over a copy, because leave stops the screen and the stop callback removes it
        // from screens during the loop.
        for (Activity activity : new java.util.ArrayList<>(screens)) {
            leave(activity);
        }
    }

    /**
     * The phone's chat history as freshly installed. The ActiveAndroid stand-in keeps its database
     * open from the first test of the JVM on, so earlier tests' chats would still be there.
     */
    public static void freshChatHistory() {
        // ActiveAndroid is initialized again before deleting, so the Delete queries run against
        // the database the app uses.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        new Delete().from(ChatInfo.class).execute();
        new Delete().from(ChatBrief.class).execute();
    }

    /** Another user of the server, logged in on their own phone (a client of their own). */
    public static class OtherUser {
        final WelvonixApiServer server;
        final OkHttpClient client;
        final String cookie;

        public OtherUser(WelvonixApiServer server, String phone) throws Exception {
            this.server = server;
            // The other user has their own client, so their cookie never mixes with the demo
            // user's session in WelvonixHttpClient.
            this.client = new OkHttpClient();
            // The JSON is built by concatenation, so phone must contain no quote or backslash.
            String body = "{\"pid\":\"" + phone + "\",\"password\":\"" + Utils.md5(phone) + "\"}";
            try (Response response = client.newCall(new Request.Builder().url(server.url() + "login")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
                String setCookie = response.header("Set-Cookie");
                // Only "name=value" before the first ';' is kept. A login answer without
                // Set-Cookie fails here with NullPointerException.
                cookie = setCookie.substring(0, setCookie.indexOf(';'));
            }
        }

        public String get(String endpoint) throws Exception {
            return call(new Request.Builder().url(server.url() + endpoint).get());
        }

        public String post(String endpoint, String json) throws Exception {
            return call(new Request.Builder().url(server.url() + endpoint)
                    .post(RequestBody.create(MediaType.parse("application/json"), json)));
        }

        private String call(Request.Builder request) throws Exception {
            // The cookie is sent by hand on every call. The body is read fully before the response
            // closes.
            try (Response response = client.newCall(request.header("Cookie", cookie).build()).execute()) {
                return response.body().string();
            }
        }
    }

    /** The child of a list layout that shows the text (a row of a list not backed by an adapter). */
    public static View withText(ViewGroup list, String text) {
        // Returns the first direct child whose subtree holds a TextView with exactly this text,
        // whether or not it is visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts a view shows, one after another. */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views are skipped along with their whole subtree, so only what the user sees is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing. Every other text is followed by one space, so texts "阿黄" and
        // "阿黄的主人" give "阿黄 阿黄的主人 ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The message of the dialog showing now (the app's MaterialDialog). */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed. The message view
        // is the app dialog's R.id.message.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.message)).getText().toString() : null;
    }

    /** A tap on the confirming button of the dialog showing now. */
    public static void confirmDialog() throws Exception {
        // This fails with NullPointerException if no dialog was ever shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(500);
    }

    /** One beat of the heartbeat service that the main page starts (Android runs it in the background). */
    public static void heartbeat() throws Exception {
        // Screens the app finished on its own are taken through pause and stop before the beat, as
        // Android would have done by then. The loop runs over a copy because leave changes
        // screens.
        for (Activity screen : new java.util.ArrayList<>(screens)) {
            if (screen.isFinishing()) {
                leave(screen);
            }
        }
        // Each beat creates a new service instance and starts it once, with flags 0 and start id
        // 1.
        Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1);
        AppRun.idle(800);
    }

    /** The logged-in demo user follows another user (as the app's follow buttons ask the server). */
    public static void follow(WelvonixApiServer server, String uid) throws Exception {
        // This goes through the app's own client, so the request carries the demo user's login.
        // The answer is closed unread.
        WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "follow")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"to_uid\":\"" + uid + "\"}")).build()).execute().close();
    }

    /** The demo user's data as the server holds it now. */
    public static String me(WelvonixApiServer server) {
        return get(server, "user");
    }

    /** What the server answers the logged-in demo user's phone for an endpoint. */
    public static String get(WelvonixApiServer server, String endpoint) {
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + endpoint).build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // The exception is rethrown unchecked so this can be called inside AppRun.until
            // conditions.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
