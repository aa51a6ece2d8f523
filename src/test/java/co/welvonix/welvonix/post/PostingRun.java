/*
 * Helpers shared by the posting tests that play the device's part: a logged-in start, a
 * one-picture gallery, the plus menu, pet choosing, started services, drawing, result passing,
 * HTTP reads, waiting and tapping by text. Screens are moved by hand, so callers open each next
 * screen with AppRun and pass a finished screen's result back with returnResult. MatrixBitmap is a
 * Robolectric shadow that gives bitmaps made through a matrix real pixels.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The device's part in the posting tests: the gallery, the display, started services and returned results. */
final class PostingRun {

    private PostingRun() {
    }

    /** The demo user logged in and the program started: the main page it lands on, kept to move it through its lifecycle. */
    static ActivityController<MainPageActivity> home(WelvonixApiServer server) throws Exception {
        AppRun.loginAsDemo(server);
        // The main page is built from the intent the launch started, waiting up to 10 seconds for
        // it; setup takes it through create, start and resume to visible.
        ActivityController<MainPageActivity> home = Robolectric.buildActivity(MainPageActivity.class,
                AppRun.waitForStart(AppRun.launch(), 10000)).setup();
        AppRun.idle(200);
        return home;
    }

    /** A picture in the phone's gallery (a PNG in the camera folder, listed by MediaStore), as the camera left it. */
    static void galleryPicture(String name, int color) throws Exception {
        // The file goes under the app's external files directory, in DCIM/Camera; mkdirs makes the
        // folders on first use.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/" + name);
        picture.getParentFile().mkdirs();
        // An 800x600 picture of one flat colour, so tests can tell pictures apart by colour.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider reads this static path, so only one gallery picture exists at a time and a
        // later call replaces it.
        Gallery.picture = picture.getPath();
        // Registers Gallery under the media authority, the one MediaStore's URIs use, so the app's
        // gallery queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** MediaStore's image table, holding the one picture. */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, selection or order, gets the same single row: the
            // picture's path and its PNG type.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            cursor.addRow(new Object[] {picture, "image/png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: no row is added, changed or removed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screen an item of the "+" menu opens, from the main page (which the menu covers). */
    static Activity fromPlusMenu(ActivityController<MainPageActivity> home, int item) throws Exception {
        // The camera tab opens the plus menu as a new screen.
        home.get().findViewById(R.id.layout_tab_camera).performClick();
        Activity menu = AppRun.next(home.get());
        // Pausing and stopping the main page matches Android covering it with the menu; teardown
        // later restarts and resumes it.
        home.pause().stop();
        menu.findViewById(item).performClick();
        return AppRun.next(menu);
    }

    /** Marks the first of the user's pets on a text post, which a post without a tag needs. */
    static void chooseFirstPet(Activity upload) throws Exception {
        // Tapping the title starts the pet chooser; each screen here is opened from the intent its
        // caller started.
        upload.findViewById(R.id.actionbar_title).performClick();
        Intent toChoose = AppRun.waitForStart(upload, 1000);
        Activity choose = AppRun.open(toChoose);
        // Waits up to 2 seconds for the first row, which appears once the server's pet list
        // arrives.
        row((android.widget.ListView) choose.findViewById(R.id.listview_pet), 0, 2000).performClick();
        Intent toSelect = AppRun.waitForStart(choose, 1000);
        Activity select = AppRun.open(toSelect);
        android.widget.ListView myPets = (android.widget.ListView) select.findViewById(R.id.pet_list);
        myPets.performItemClick(row(myPets, 0, 2000), 0, 0);
        // Results are passed back by hand, innermost screen first, before the chooser is
        // confirmed.
        returnResult(select, choose, toSelect);
        choose.findViewById(R.id.actionbar_text).performClick();
        returnResult(choose, upload, toChoose);
    }

    /** Runs the services the app has started that a test needs (Android runs every started service). */
    static void runStartedServices(Class<?>... wanted) {
        Intent intent;
        // getNextStartedService takes each started intent off the queue once, so services that
        // were not asked for are dropped and won't run on a later call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<?> type : wanted) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    // Each wanted service is created and given its start command with flags 0 and
                    // start id 1.
                    Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                }
            }
        }
    }

    /** One frame of the screen, as the display draws it before the user can tap. */
    static void drawScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws into a throwaway bitmap the size of the decor view; the window must already have a
        // size, since createBitmap refuses a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity finished, Activity caller, Intent started) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** What the server answers to a GET of this address, as the app's HTTP client (with its login cookie) gets it. */
    static byte[] download(String url) throws Exception {
        // Uses the app's own client so its login cookie goes with the request.
        try (okhttp3.Response response = co.welvonix.httpmodule.WelvonixHttpClient.getClient()
                .newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // Returns the body whatever the status code.
            return response.body().bytes();
        }
    }

    /** Taps the first shown text with these words on a screen. */
    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first shown text with these words in a window (a dialog's, a screen's). */
    static void tapText(View window, String text) {
        View view = find(window, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so the search never descends into it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts; the search is depth-first in child order,
        // giving the first match in layout order.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a button until the screen starts the next one, as a user taps again after "图片加载中" (null if it never does). */
    static Intent tapUntilStarted(Activity activity, int button, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        // Runs at least once; each round draws, taps and waits up to a second, so 5000 millis
        // allows about five taps.
        do {
            drawScreen(activity);
            activity.findViewById(button).performClick();
            next = AppRun.waitForStart(activity, 1000);
        } while (next == null && System.currentTimeMillis() < end);
        return next;
    }

    /** A row of a list once the list shows it (the list fills when the server answers), else null. */
    static View row(android.widget.AdapterView<?> list, int position, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // getChildCount counts only the rows laid out, so position 3 needs four shown rows; once
        // millis runs out the result is null.
        while (list.getChildCount() <= position && System.currentTimeMillis() < end) {
            AppRun.idle(50);
        }
        return list.getChildAt(position);
    }

    /** Waits until a screen shows these words; whether it does. */
    static boolean shows(Activity activity, String text, long millis) throws Exception {
        return AppRun.until(() -> AppRun.texts(activity).contains(text), millis);
    }

    /** Taps a button until its screen closes, as a user taps again after "图片加载中". */
    static void tapUntilFinished(Activity activity, int button, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            drawScreen(activity);
            activity.findViewById(button).performClick();
        } while (!AppRun.until(activity::isFinishing, 1000) && System.currentTimeMillis() < end);
    }

    /**
     * Robolectric's bitmaps (legacy graphics, the one mode on every platform) keep no pixels for a bitmap made
     * through a matrix; this makes them as Android does: each pixel taken from the source through the matrix.
     */
    @Implements(Bitmap.class)
    public static class MatrixBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
            // No matrix, or the identity, keeps Robolectric's own copy.
            if (matrix == null || matrix.isIdentity()) {
                return ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
            }
            RectF bounds = new RectF(0, 0, width, height);
            // The region's mapped bounds give the result size: a 90-degree rotation of 800x600
            // gives 600x800.
            matrix.mapRect(bounds);
            // At least 1 pixel each way, since a mapped size can round to 0.
            Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width())), Math.max(1, Math.round(bounds.height())),
                    Bitmap.Config.ARGB_8888);
            Matrix inverse = new Matrix();
            // Each result pixel is found by mapping it back through the inverse to its source.
            matrix.invert(inverse);
            int[] from = new int[width * height];
            source.getPixels(from, 0, width, x, y, width, height);
            int[] to = new int[result.getWidth() * result.getHeight()];
            float[] m = new float[9];
            inverse.getValues(m);
            for (int j = 0; j < result.getHeight(); j++) {
                for (int i = 0; i < result.getWidth(); i++) {
                    // Pixel centres, offset by the mapped rect's corner, which is negative after a
                    // rotation about the origin.
                    float px = bounds.left + i + 0.5f;
                    float py = bounds.top + j + 0.5f;
                    // Nearest source pixel, clamped into the region and relative to x and y
                    // because from holds only the region; filter is not used.
                    int sx = Math.min(width - 1, Math.max(0, (int) (m[0] * px + m[1] * py + m[2])));
                    int sy = Math.min(height - 1, Math.max(0, (int) (m[3] * px + m[4] * py + m[5])));
                    to[j * result.getWidth() + i] = from[sy * width + sx];
                }
            }
            result.setPixels(to, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
            return result;
        }
    }
}
