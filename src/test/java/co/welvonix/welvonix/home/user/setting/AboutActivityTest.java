/*
 * Tests the hidden developer tools reached from the About screen, which setup opens from the login
 * screen's action-bar image on a fresh launch. tapLogoAndHold taps the logo a given number of
 * times, long-presses it, and returns the dialog only if one is showing; seven taps bring it up
 * and six do not. In the dialog, a long press on its text opens the tools, while its confirm
 * button refuses with a toast. In the tools, one row adds a host and switches between hosts, and
 * another row loads a shop screen from the server.
 */
package co.welvonix.welvonix.home.user.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.BaseActivity;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hidden developer tools, from the About screen that the login screen's info icon opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private WelvonixApiServer server;
    private Activity about;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // The first launch gets a 10000 ms wait, far longer than the later screen starts.
        Activity login = AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        ((BaseActivity) login).actionbar_image.performClick();
        about = AppRun.open(AppRun.waitForStart(login, 1000));
    }

    @After
    public void stopServer() {
        // The host chosen in the tools lasts for the process; the next test's process starts without one.
        WelvonixApplication.changeHost(null, null);
        server.stop();
    }

    private Dialog tapLogoAndHold(int taps) throws Exception {
        for (int i = 0; i < taps; i++) {
            about.findViewById(R.id.image_logo).performClick();
        }
        about.findViewById(R.id.image_logo).performLongClick();
        AppRun.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The isShowing check makes a dialog that was made but already dismissed count as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none,
     * because the add dialog's field is reached without an id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sevenTapsAndAHoldOpenTheToolsWhereAnAddedServerIsChosenAndTheShopOverviewLoads() throws Exception {
        // A long press on the dialog's text, not a press of its button, opens the tools.
        tapLogoAndHold(7).findViewById(R.id.text).performLongClick();
        Activity debug = AppRun.open(AppRun.waitForStart(about, 1000));
        LinearLayout rows = (LinearLayout) debug.findViewById(R.id.layout_setting);

        rows.getChildAt(0).performClick();
        BaseActivity hosts = (BaseActivity) AppRun.open(AppRun.waitForStart(debug, 1000));
        // The right action-bar image opens the add dialog, and btn_p saves the entry as a second
        // radio after the current host at index 0.
        hosts.actionbar_rightimage.performClick();
        AppRun.idle(200);
        Dialog add = ShadowDialog.getLatestDialog();
        findEditText(add.getWindow().getDecorView()).setText("http://localhost:9/");
        add.findViewById(R.id.btn_p).performClick();
        RadioGroup radios = (RadioGroup) hosts.findViewById(R.id.radio_group);
        assertEquals(2, radios.getChildCount());
        radios.getChildAt(1).performClick();
        // Checking a radio changes the default host immediately, and radio 0 is still the test
        // server's url.
        assertEquals("http://localhost:9/", WelvonixApplication.getDefaultHost());
        radios.getChildAt(0).performClick();
        assertEquals(server.url(), WelvonixApplication.getDefaultHost());

        // Index 3 of the tools' rows opens the shop screen, whose product text must come back from
        // the server within the 800 ms idle.
        rows.getChildAt(3).performClick();
        Activity shop = AppRun.open(AppRun.waitForStart(debug, 1000));
        AppRun.idle(800);
        assertTrue(AppRun.texts(shop).contains("冻干鸡肉粒"));
    }

    @Test
    public void sixTapsShowNothingAndTheDialogsConfirmButtonTurnsTheUserAway() throws Exception {
        // Six taps leave no showing dialog, so the helper returns null.
        assertNull(tapLogoAndHold(6));

        Dialog dialog = tapLogoAndHold(7);
        dialog.findViewById(R.id.btn_p).performClick();
        assertEquals("You shall not pass!!!", ShadowToast.getTextOfLatestToast());
        // After the refusal, no screen starts within 300 ms.
        assertNull(AppRun.waitForStart(about, 300));
    }
}
