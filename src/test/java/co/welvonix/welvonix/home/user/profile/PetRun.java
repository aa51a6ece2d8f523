package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.net.ServerSocket;

/** The pet tests' part of the host: results handed back to the screen that asked, dialog buttons, a picked photo, and what the server holds. */
public final class PetRun {

    private PetRun() {
    }

    /** The screen that the given one starts next (within 3 s), created and resumed. */
    public static Activity next(Activity from, Intent[] started) throws Exception {
        started[0] = AppRun.waitForStart(from, 3000);
        return AppRun.open(started[0]);
    }

    /** A pet's profile, opened the way the app opens it, with its list laid out. */
    public static PetProfileActivity openProfile(Activity from, Intent[] asked, String petId) throws Exception {
        ActivityUtils.startPetProfileActivity(from, petId);
        PetProfileActivity profile = (PetProfileActivity) next(from, asked);
        AppRun.idle(300);
        layOut(profile.findViewById(R.id.listview));
        return profile;
    }

    /** Hands the result of a finished screen back to the one that started it for a result, which comes back to the front. */
    public static void giveBack(Activity parent, Intent started, Activity child) throws Exception {
        Shadows.shadowOf(parent).receiveResult(started, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        back(parent);
    }

    /** A screen comes back to the front (the one above it has closed). */
    public static void back(Activity activity) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppRun.idle(200);
    }

    /** Presses the button of the dialog shown last that reads the given text. */
    public static void pressDialogButton(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the view (or the row holding it) that shows the given text. */
    public static void click(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(200);
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server now answers to a GET (path and query), asked as the logged-in user. */
    public static JsonObject ask(WelvonixApiServer server, String pathAndQuery) throws Exception {
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + pathAndQuery).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Sends a POST (a JSON body) to the server as the logged-in user, as another screen of the app would. */
    public static JsonObject tell(WelvonixApiServer server, String endpoint, String json) throws Exception {
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The id of the first pet of the logged-in user (the demo account's 豆豆). */
    /** A host on a port nobody listens on, as when the network is down. */
    public static String unreachableHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public static String myPetId(WelvonixApiServer server) throws Exception {
        return ask(server, "userpets?uid=" + ask(server, "user").get("uid").getAsString())
                .getAsJsonArray("pet_list").get(0).getAsJsonObject().get("pet_id").getAsString();
    }

    /** The pet of another user that the server holds under a name. */
    public static JsonObject petNamed(WelvonixApiServer server, String name) throws Exception {
        for (String kind : new String[] {"1000", "2000"}) {
            for (com.google.gson.JsonElement pet : ask(server, "recommendpet?species=" + kind).getAsJsonArray("pet_list")) {
                if (pet.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return pet.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Lays a screen's list out on a phone-sized surface, so its rows are built as the user would see them. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2400);
    }

    /** The picture the gallery or camera would leave where the screens read a picked photo. */
    public static void pickPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff88aa44);
        try (FileOutputStream out = new FileOutputStream(Utils.getImagePath(RuntimeEnvironment.getApplication()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
