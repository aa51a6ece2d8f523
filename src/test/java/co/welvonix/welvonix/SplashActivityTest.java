/*
 * Robolectric tests of where the splash screen sends the user, each against a fresh local API
 * server: a guest goes to the login screen, a kept login goes to the main page, and a view link
 * with a malformed percent escape changes neither route. Each test waits up to 10 seconds for the
 * splash to start its next screen, then opens that intent to inspect it.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
    public void guestLandsOnTheLoginScreenWithThePetsOfLoginpet() throws Exception {
        Intent next = AppRun.waitForStart(AppRun.launch(), 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity login = (MainActivity) AppRun.open(next);
        // The first pet image URL is built on the test server's base URL, so the pictures come
        // from that server.
        assertEquals(server.url() + "img/pet_doudou.png", MainActivity.getPetImageUrls(login).get(0));
        // one cell a pet, and the footer
        assertEquals(MainActivity.getPetImageUrls(login).size(), ((android.widget.GridView) login.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void aLinkWithABadPercentEscapeStillOpensTheLoginScreenOrTheMainPage() throws Exception {
        // '%zz' is not a valid percent escape, so any decoding of the link must not break the
        // routing.
        Intent next = AppRun.waitForStart(openLink("it.welvonix.ll.json://%zz"), 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // After logging in, the same link must lead to the main page instead, and its discover tab
        // text is checked.
        AppRun.loginAsDemo(server);
        next = AppRun.waitForStart(openLink("it.welvonix.ll.json://%zz"), 10000);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppRun.texts(AppRun.open(next)).contains("发现"));
    }

    @Test
    public void withTheLoginCookieKeptItGoesStraightToTheMainPage() throws Exception {
        // Logging in first keeps the login, so a fresh launch skips the login screen.
        AppRun.loginAsDemo(server);

        Intent next = AppRun.waitForStart(AppRun.launch(), 10000);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        Activity home = AppRun.open(next);
        assertTrue(AppRun.texts(home).contains("发现"));
    }

    /** The app opened by a view link, as a browser or another app sends it. */
    private static SplashActivity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }
}
