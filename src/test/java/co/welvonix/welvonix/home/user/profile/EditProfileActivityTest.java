/*
 * Edits the logged-in user's profile field by field and checks each change on the server through
 * me(), which parses SocialRun.me into NewUser. Name and work go through input and picker
 * sub-screens whose results return via AppRun.returnResult. Gender flips in place. The city comes
 * from two pickers, and the avatar from a PNG written to the image path. The other two tests open
 * EditProfileActivity directly. They check that an empty name or an overlong signature is refused,
 * never reaches the server, and is not carried along by a later save.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Constants;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;

import com.google.gson.Gson;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit my profile (name, gender, work, city, avatar) from my own profile page. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        SocialRun.trackScreens();
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void eachEditIsSavedToTheServer() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.image_my_profile).performClick();
        Activity profile = AppRun.next(home);
        profile.findViewById(R.id.text_edit).performClick();
        Activity edit = AppRun.next(profile);

        edit.findViewById(R.id.layout_name).performClick();
        Activity input = AppRun.next(edit);
        ((TextView) input.findViewById(R.id.edittext)).setText("豆豆妈");
        input.findViewById(R.id.actionbar_text).performClick();
        AppRun.returnResult(input, edit);
        // Saves happen asynchronously, so each step waits for the server before it asserts.
        AppRun.until(() -> "豆豆妈".equals(me().name), 3000);
        assertEquals("豆豆妈", me().name);

        edit.findViewById(R.id.layout_gender).performClick();
        // The wait requires both the server value 0 and the female label on screen, so the request
        // and the display update are both covered.
        AppRun.until(() -> me().gender == 0
                && edit.getString(R.string.female).equals(((TextView) edit.findViewById(R.id.text_gender)).getText().toString()), 3000);
        assertEquals(edit.getString(R.string.female), ((TextView) edit.findViewById(R.id.text_gender)).getText().toString());

        edit.findViewById(R.id.layout_work).performClick();
        Activity work = AppRun.next(edit);
        ((NumberPicker) work.findViewById(R.id.sub_work)).setValue(3);
        work.findViewById(R.id.button_subwork_confirm).performClick();
        AppRun.returnResult(work, edit);
        AppRun.until(() -> "测试工程师".equals(me().job), 3000);
        assertEquals("测试工程师", me().job);

        edit.findViewById(R.id.layout_location).performClick();
        Activity city = AppRun.next(edit);
        ((NumberPicker) city.findViewById(R.id.city)).setValue(1);
        city.findViewById(R.id.button_city_confirm).performClick();
        AppRun.returnResult(city, edit);
        // The province picker's value indexes PROVINCE_ID, and city value 1 gives the suffix 2.
        // The city id is therefore the province id times 100 plus the city value plus one; for
        // example, a province id of 11 gives 1102.
        int expected = Constants.PROVINCE_ID[((NumberPicker) city.findViewById(R.id.province)).getValue()] * 100 + 2;
        AppRun.until(() -> me().city == expected
                && Utils.cityIdToCity(expected).toString().equals(((TextView) edit.findViewById(R.id.text_location)).getText().toString()), 3000);
        assertEquals(expected, me().city);
        assertEquals(Utils.cityIdToCity(expected).toString(), ((TextView) edit.findViewById(R.id.text_location)).getText().toString());

        edit.findViewById(R.id.layout_avatar).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(Utils.getImagePath(edit))) {
            // A blank 40 x 40 PNG at the image path acts as the picked avatar. The result intent
            // is empty, so the picture is available only at that path.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Waits until the server's pic no longer ends with the seeded file name and also matches
        // the cached user info. This checks both the upload and the local update.
        AppRun.until(() -> !me().pic.endsWith("user_13800138000.png")
                && me().pic.equals(((co.welvonix.utils.BaseActivity) edit).getMyInfo().pic), 8000);
        assertTrue(me().pic, me().pic.startsWith(server.url() + "img/"));
        assertEquals(me().pic, ((co.welvonix.utils.BaseActivity) edit).getMyInfo().pic);
        // The name saved earlier must survive the avatar save.
        assertEquals("豆豆妈", me().name);
    }

    @Test
    public void anEmptyNameOrAnOverlongSignatureIsRefusedAndNothingIsSaved() throws Exception {
        AppRun.startLoggedIn(server);
        Activity edit = AppRun.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditProfileActivity.class));

        edit.findViewById(R.id.layout_name).performClick();
        Activity input = AppRun.next(edit);
        ((TextView) input.findViewById(R.id.edittext)).setText("");
        input.findViewById(R.id.actionbar_text).performClick();
        AppRun.returnResult(input, edit);
        assertEquals(edit.getString(R.string.name_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.layout_description).performClick();
        Activity signature = AppRun.next(edit);
        ((TextView) signature.findViewById(R.id.edittext)).setText(new String(new char[101]).replace('\0', '萌'));
        signature.findViewById(R.id.actionbar_text).performClick();
        assertEquals(edit.getString(R.string.word_length_exceeded), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // On refusal the signature screen stays open, so no result is returned to the edit screen.
        assertTrue(!signature.isFinishing());

        AppRun.idle(300);
        // The seeded name and the empty description are unchanged on the server.
        assertEquals("溜溜", me().name);
        assertEquals("", me().description);
    }

    @Test
    public void anEmptyNameIsNotSentWithTheNextChange() throws Exception {
        AppRun.startLoggedIn(server);
        Activity edit = AppRun.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditProfileActivity.class));

        edit.findViewById(R.id.layout_name).performClick();
        Activity input = AppRun.next(edit);
        ((TextView) input.findViewById(R.id.edittext)).setText("");
        input.findViewById(R.id.actionbar_text).performClick();
        AppRun.returnResult(input, edit);
        assertEquals(edit.getString(R.string.name_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        int gender = me().gender;
        edit.findViewById(R.id.layout_gender).performClick();
        AppRun.until(() -> me().gender != gender, 3000);
        // Gender is stored as 0 or 1, so one tap gives 1 - gender. The name stays at its seeded
        // value, which shows that the rejected empty name was not sent along with the gender
        // change.
        assertEquals(1 - gender, me().gender);
        assertEquals("溜溜", me().name);
    }

    private NewUser me() {
        try {
            return new Gson().fromJson(SocialRun.me(server), NewUser.class);
        } catch (Exception e) {
            // Checked failures are wrapped as AssertionError, so me() can be called inside the
            // until lambdas.
            throw new AssertionError(e);
        }
    }
}
