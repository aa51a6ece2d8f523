package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;

import co.welvonix.server.WelvonixApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the replacement API server, then SplashActivity by the launcher intent under
 * Robolectric; prints the screen it lands on (README: how to run it).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchProgram {

    @Test
    public void run() throws Exception {
        // A fixed port, unlike the tests' free port, so the running server sits at a known
        // address.
        WelvonixApiServer server = AppRun.startServer(WelvonixApiServer.DEFAULT_PORT);
        try {
            Activity splash = AppRun.launch();
            Intent next = AppRun.waitForStart(splash, 15000);
            // If the splash starts nothing within 15 s, the splash itself is printed.
            Activity screen = next == null ? splash : AppRun.open(next);
            AppRun.idle(1000);
            System.out.println("== " + screen.getClass().getName());
            System.out.print(AppRun.texts(screen));
        } finally {
            // Stopped in finally, so a failed start does not leave the port taken.
            server.stop();
        }
    }
}
