package co.welvonix.welvonix.home;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.viewholders.NewPostHolder;
import co.welvonix.welvonix.AppRun;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The host's part for the feed tests: services the app starts, results of screens started for a result. */
public final class FeedRun {

    private FeedRun() {
    }

    /** Logs in, starts the program and runs the services the start asked for (the tag list among them). */
    public static MainPageActivity startLoggedIn(WelvonixApiServer server) throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        runStartedServices();
        return home;
    }

    /** Creates and starts each service the app has asked for since the last call (the heartbeat loop aside). */
    public static void runStartedServices() throws Exception {
        Intent intent;
        // Each call takes one intent off the queue of started services, so a later call sees only
        // services started since then.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // The heartbeat service is the one this loop never starts.
            if (!type.getSimpleName().equals("HeartBeatService")) {
                // The flags are 0 and the start id is 1.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
                // Each service gets time to finish its requests before the next one starts.
                AppRun.idle(300);
            }
        }
    }

    /** The card (on screen) of the post with this description (or radar with this title), in the lists the screen shows. */
    public static NewPostHolder card(Activity screen, String description) {
        NewPostHolder holder = find(screen.getWindow().getDecorView(), description);
        if (holder == null) {
            throw new AssertionError("no card of \"" + description + "\" on " + screen.getClass().getSimpleName());
        }
        return holder;
    }

    private static NewPostHolder find(View view, String description) {
        // A view matches on its description or on its city text, and only while shown. The first
        // match in depth-first order wins.
        if (view.getTag() instanceof NewPostHolder && view.isShown()
                && (((NewPostHolder) view.getTag()).text_description.getText().toString().equals(description)
                || ((NewPostHolder) view.getTag()).textCity.getText().toString().equals(description))) {
            return (NewPostHolder) view.getTag();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NewPostHolder holder = find(((ViewGroup) view).getChildAt(i), description);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return null;
    }

    /** The view on a screen (or its popup) showing exactly this text. */
    public static View view(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
        }
        return view;
    }

    private static View findText(View view, String text) {
        // The whole text must be equal, and hidden views never match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item with this text of the popup menu shown last. */
    public static void popupItem(String text) throws Exception {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = findText(popup.getContentView(), text);
        if (item == null) {
            throw new AssertionError("no \"" + text + "\" in the popup");
        }
        // This climbs to the nearest ancestor that has a click listener. If none has one, the
        // topmost view is the one clicked.
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppRun.idle(1000);
    }

    /** Taps the view showing this text on a screen (or the row or button holding it). */
    public static void click(Activity screen, String text) throws Exception {
        View view = view(screen, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(500);
    }

    /** A tap on the link (span) over this text in a text view. */
    public static void clickLink(TextView view, String text) throws Exception {
        Spanned spanned = (Spanned) view.getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] links = spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        // A text that is missing (start -1), or one with no span over it, fails the test.
        if (start < 0 || links.length == 0) {
            throw new AssertionError("no link on \"" + text + "\" in \"" + spanned + "\"");
        }
        // Only the first span over the text is clicked.
        links[0].onClick(view);
        AppRun.idle(300);
    }

    /** What the server answers the logged-in app to a POST with this JSON body. */
    public static JsonObject send(WelvonixApiServer server, String endpoint, String json) throws Exception {
        // The app's own client is used, so the request goes out as the logged-in app would send
        // it.
        Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();
        try {
            // The body must be a JSON object. The response is closed even when parsing fails.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } finally {
            response.close();
        }
    }

    /** What the server answers the logged-in app to a DELETE (endpoint and query). */
    public static JsonObject delete(WelvonixApiServer server, String request) throws Exception {
        Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + request).delete().build()).execute();
        try {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } finally {
            response.close();
        }
    }

    /** What the server answers the logged-in app to a GET (endpoint and query). */
    public static JsonObject ask(WelvonixApiServer server, String request) throws Exception {
        Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + request).build()).execute();
        try {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } finally {
            response.close();
        }
    }

    /** The Discover tab's fragment on the main page. */
    public static DiscoverFragment discover(MainPageActivity home) {
        // The tag must match the one the main page adds the fragment with; otherwise this returns
        // null and the cast gives null.
        return (DiscoverFragment) home.getSupportFragmentManager().findFragmentByTag("DISCOVERFRAGMENT");
    }

    /**
     * In these tests position 0 is Chosen, 1 is Following and 2 is All.
     */
    public static Fragment page(MainPageActivity home, int position) {
        return discover(home).findFragmentByPosition(position);
    }
}
