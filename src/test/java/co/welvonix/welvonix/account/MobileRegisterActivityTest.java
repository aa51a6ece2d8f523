/*
 * Robolectric tests of registering a phone number against a local API server. openRegistration
 * walks launch, login and phone login to the register screen and asks a code for PHONE; the tests
 * then type either the server's code or a wrong one. The main test goes on through the profile
 * form, answering the city picker and the gallery by hand with shadow results. It then checks the
 * account the server created, down to the avatar's bytes.
 */
package co.welvonix.welvonix.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;

import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with a phone number and create a profile, from the phone login screen's "register". */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterActivityTest {

    private static final String PHONE = "13912345678";

    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        // As on a fresh install: no user of an earlier test in this JVM is remembered.
        ((WelvonixApplication) RuntimeEnvironment.getApplication()).setMyInfo(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The registration screen, reached from the login screen through "phone login" and its "register". */
    private Activity openRegistration() throws Exception {
        Activity login = AppRun.open(AppRun.waitForStart(AppRun.launch(), 10000));
        login.findViewById(R.id.text_moblie).performClick();
        BaseActivity mobile = (BaseActivity) AppRun.open(AppRun.waitForStart(login, 1000));
        // The action bar text of the phone login screen leads to registration.
        mobile.actionbar_text.performClick();
        Activity register = AppRun.open(AppRun.waitForStart(mobile, 1000));
        ((TextView) register.findViewById(R.id.edittext_phonenum)).setText(PHONE);
        register.findViewById(R.id.button_validate_code).performClick();
        // Gives the code request one second to reach the server, so that smsCodeFor can answer.
        AppRun.idle(1000);
        return register;
    }

    @Test
    public void theSmsCodeLeadsToTheProfileFormWhoseAvatarCityAndNameMakeTheNewAccount() throws Exception {
        Activity register = openRegistration();
        // Once a code has been sent, the code button is disabled.
        assertFalse(register.findViewById(R.id.button_validate_code).isEnabled());
        ((TextView) register.findViewById(R.id.edittext_validate_code)).setText(server.smsCodeFor(PHONE));
        ((TextView) register.findViewById(R.id.edittext_phonepwd)).setText("secret88");
        register.findViewById(R.id.button_register).performClick();
        // A correct code opens the profile form within 3 seconds.
        UserRegisterActivity profile = (UserRegisterActivity) AppRun.open(AppRun.waitForStart(register, 3000));

        profile.findViewById(R.id.position_layout).performClick();
        Intent cityRequest = AppRun.waitForStart(profile, 1000);
        Activity city = AppRun.open(cityRequest);
        city.findViewById(R.id.button_city_confirm).performClick();
        // The picker's result is delivered by hand, with the code and intent the city screen set
        // when confirmed, because the test opens the screens itself.
        shadowOf(profile).receiveResult(cityRequest, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        // The gallery and crop screens leave the picked picture here and answer RESULT_OK.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(240, 180, 60));
        // The picture is written to the path the profile screen reads its avatar from, so the
        // gallery flow only has to answer.
        try (FileOutputStream out = new FileOutputStream(Utils.getImagePath(profile))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.upload_layout).performClick();
        // Answers the started gallery request with RESULT_OK and an empty intent; the screen then
        // uploads the file, and the idle gives that time.
        shadowOf(profile).receiveResult(AppRun.waitForStart(profile, 1000), Activity.RESULT_OK, new Intent());
        AppRun.idle(1000);
        ((TextView) profile.findViewById(R.id.edittext_name)).setText("小白");
        // Reads an existing user from the server and uses its welvonix_id as the invite id; the
        // new account must then carry that user's uid as invite_uid.
        NewUser inviter = new Gson().fromJson(new SocialRun.OtherUser(server, SocialRun.HUANG).get("user"), NewUser.class);
        ((TextView) profile.findViewById(R.id.edittext_invite_id)).setText(String.valueOf(inviter.welvonix_id));
        profile.findViewById(R.id.button_commit).performClick();

        Intent next = AppRun.waitForStart(profile, 3000);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        AppRun.open(next);
        NewUser me = WelvonixApplication.getMyInfo();
        assertEquals("小白", me.name);
        assertEquals(PHONE, me.phoneid);
        // 1101 is the city the picker confirms when it is left untouched.
        assertEquals(1101, me.city);
        assertEquals(inviter.uid, me.invite_uid);
        // The assertion message is the URL itself; it must name an avatar image on the test
        // server.
        assertTrue(me.pic, me.pic.startsWith(server.url() + "img/avatar_"));
        try (Response avatar = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(me.pic).build()).execute()) {
            // Downloading that URL must return exactly the bytes of the PNG written above.
            assertArrayEquals(Files.readAllBytes(Paths.get(Utils.getImagePath(profile))), avatar.body().bytes());
        }
    }

    @Test
    public void theCityPickerReopensAtTheCityChosenBefore() throws Exception {
        Activity register = openRegistration();
        ((TextView) register.findViewById(R.id.edittext_validate_code)).setText(server.smsCodeFor(PHONE));
        ((TextView) register.findViewById(R.id.edittext_phonepwd)).setText("secret88");
        register.findViewById(R.id.button_register).performClick();
        Activity profile = AppRun.open(AppRun.waitForStart(register, 3000));
        profile.findViewById(R.id.position_layout).performClick();
        Intent cityRequest = AppRun.waitForStart(profile, 1000);
        Activity city = AppRun.open(cityRequest);
        ((NumberPicker) city.findViewById(R.id.province)).setValue(5);
        // Province index 5, once confirmed, sets the position text, and the reopened picker must
        // start at that same index.
        city.findViewById(R.id.button_city_confirm).performClick();
        shadowOf(profile).receiveResult(cityRequest, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("辽宁 沈阳", ((TextView) profile.findViewById(R.id.text_position)).getText().toString());

        profile.findViewById(R.id.position_layout).performClick();
        Activity again = AppRun.open(AppRun.waitForStart(profile, 1000));
        assertEquals(5, ((NumberPicker) again.findViewById(R.id.province)).getValue());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoProfileFormOpens() throws Exception {
        Activity register = openRegistration();
        // Picks a code that is sure to differ from the one the server sent.
        String wrong = server.smsCodeFor(PHONE).equals("111111") ? "222222" : "111111";
        ((TextView) register.findViewById(R.id.edittext_validate_code)).setText(wrong);
        ((TextView) register.findViewById(R.id.edittext_phonepwd)).setText("secret88");
        register.findViewById(R.id.button_register).performClick();

        // A wrong code starts no screen within 2 seconds and shows a toast.
        assertNull(AppRun.waitForStart(register, 2000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
