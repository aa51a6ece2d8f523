package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.home.MainPageActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The host's part for tests and the runner: starts the replacement API server, starts screens the way
 * Android does, and runs the main looper (and the clock) while the app's network threads answer.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * The server on a free port, with the app's host setting pointed at it, and the app as freshly
     * installed (the login cookie, user and chosen host of an earlier test in this JVM are gone).
     */
    public static WelvonixApiServer startServer() throws Exception {
        // Port 0 lets the server take any free port, so tests do not clash over a fixed one.
        return startServer(0);
    }

    public static WelvonixApiServer startServer(int port) throws Exception {
        // Cookie, user and chosen host are cleared before the server starts. The default_host
        // preference is then written, so the first screen already talks to this server.
        PersistentCookieStore.clear();
        ((WelvonixApplication) RuntimeEnvironment.getApplication()).setMyInfo(null);
        WelvonixApplication.changeHost(null, null);
        WelvonixApiServer server = new WelvonixApiServer(port).start();
        // commit() writes synchronously, so the host is stored before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("liuliuhost", Context.MODE_PRIVATE).edit()
                .putString("default_host", server.url()).commit();
        return server;
    }

    /** Logs the demo account in through the app's own HTTP client, so its cookie store keeps the login cookie. */
    public static void loginAsDemo(WelvonixApiServer server) throws Exception {
        // The password is sent as Utils.md5 of it, not as typed.
        String body = "{\"pid\":\"" + WelvonixApiServer.DEMO_PHONE + "\",\"password\":\""
                + Utils.md5(WelvonixApiServer.DEMO_PASSWORD) + "\"}";
        // The call is synchronous and its response is closed unread. A refused login shows up only
        // later, as screens that never leave the login flow.
        WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
    }

    /** Logs the demo account in, starts the program and returns the main page it lands on. */
    public static MainPageActivity startLoggedIn(WelvonixApiServer server) throws Exception {
        loginAsDemo(server);
        return (MainPageActivity) open(waitForStart(launch(), 10000));
    }

    /** The launcher intent, as the home screen sends it. */
    public static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup() creates, starts and resumes the splash screen, like a real launch.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the looper until the screen starts another one (or the time is up, then null). */
    public static Intent waitForStart(Activity from, long millis) throws InterruptedException {
        // The deadline is wall-clock time, but the looper clock moves faster, about 50 ms per 20
        // ms of sleep.
        long end = System.currentTimeMillis() + millis;
        // do-while, so the looper runs at least once even when millis is 0.
        do {
            idle(50);
            // Each call takes the intent out of Robolectric's queue, so a screen's second start is
            // returned by the next wait.
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Creates, starts and resumes the screen an intent names. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly; an implicit intent has no class name to
        // load here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the requests made while the screen is created get their answers before the caller
        // looks at it.
        idle(200);
        return activity;
    }

    /** The screen that from starts next (within 3 s), started. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = waitForStart(from, 3000);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    /** Hands the result a finished screen set back to the screen that started it, as Android does. */
    public static void returnResult(Activity child, Activity parent) throws Exception {
        // A result exists only once the child has finished; checking it first catches a screen
        // that never closed.
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        // The child's own start intent lets Robolectric find the request code the parent used.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        idle(500);
    }

    /** A tap on a row of a list. */
    public static void clickRow(ListView list, int position) throws Exception {
        // getView with a null convertView builds a fresh row that is not attached to the list. The
        // click still goes to the list's listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle(200);
    }

    /** Runs the looper until the condition holds (the app's threads and the server answer meanwhile), or the time is up; whether it holds. */
    public static boolean until(java.util.function.BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        // Even after the condition holds, follow-on work posted meanwhile gets 100 ms to run
        // before the final check.
        idle(100);
        return condition.getAsBoolean();
    }

    /** Runs the main looper for a while, letting the clock and the network threads move on. */
    public static void idle(long millis) throws InterruptedException {
        // 25 ms of looper time per step, rounded up. For example, 30 gives two steps, 50 ms looper
        // time and about 20 ms of real sleep.
        for (long t = 0; t < millis; t += 25) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            // The real sleep gives the app's network threads and the server time to answer.
            Thread.sleep(10);
        }
    }

    /** The texts a screen shows, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is collected. Empty texts add
        // no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
