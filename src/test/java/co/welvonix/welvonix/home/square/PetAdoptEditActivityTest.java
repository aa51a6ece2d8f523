/*
 * Robolectric tests of the adoption offer reached from a pet's profile. The owner fills in the
 * edit screen and the server stores it; another user's offer shows its details and opens a chat;
 * bad visit hours are refused; a failed load can be retried. PetRun.next opens whatever a screen
 * started and stores the started intent in a one-slot array. PetRun.giveBack later answers that
 * intent with the child's result and resumes the parent. startServer gives each test a fresh
 * server and a logged-in home screen.
 */
package co.welvonix.welvonix.home.square;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.welvonix.home.user.profile.PetRun;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Offer a pet for adoption, and see an adoption offer, from the pet's profile. */
@RunWith(RobolectricTestRunner.class)
public class PetAdoptEditActivityTest {

    private WelvonixApiServer server;
    private MainPageActivity home;
    /**
     * Holds the intent from the latest PetRun.next call, which giveBack needs to route a result.
     * It is reused for every picker, so a screen whose result comes back after other pickers have
     * run needs its own array, like editAsked.
     */
    private final Intent[] asked = new Intent[1];

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        home = AppRun.startLoggedIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the time picker, sets its start and end values, confirms and returns the result to the
     * edit screen. Values 18 and 40 are later expected to read 09:00~20:00, and the default shows
     * 00:00~23:30.
     */
    private void visitHours(Activity edit, int start, int end) throws Exception {
        edit.findViewById(R.id.layout_time).performClick();
        SelectTimeActivity time = (SelectTimeActivity) PetRun.next(edit, asked);
        SelectTimeActivity.getStartPicker(time).setValue(start);
        SelectTimeActivity.getEndPicker(time).setValue(end);
        time.findViewById(R.id.button_city_confirm).performClick();
        PetRun.giveBack(edit, asked[0], time);
    }

    @Test
    public void theOwnerOffersThePetAndTheProfileShowsTheOffer() throws Exception {
        String petId = PetRun.myPetId(server);
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        Intent[] editAsked = new Intent[1];
        profile.findViewById(R.id.linearLayout_adopt).performClick();
        PetAdoptEditActivity edit = (PetAdoptEditActivity) PetRun.next(profile, editAsked);
        // Turns the offer on before its fields are filled in.
        edit.findViewById(R.id.layout_switch).performClick();
        edit.findViewById(R.id.layout_age).performClick();
        Activity ages = PetRun.next(edit, asked);
        // A choice is clicked by its shown text, then layout_commit closes the picker and its
        // result is given back with asked.
        PetRun.click(ages.getWindow().getDecorView(), "少年（1-3岁）");
        ages.findViewById(R.id.layout_commit).performClick();
        PetRun.giveBack(edit, asked[0], ages);
        edit.findViewById(R.id.layout_sterilization).performClick();
        Activity neuter = PetRun.next(edit, asked);
        PetRun.click(neuter.getWindow().getDecorView(), "是");
        neuter.findViewById(R.id.layout_commit).performClick();
        PetRun.giveBack(edit, asked[0], neuter);
        assertEquals("是", ((TextView) edit.findViewById(R.id.text_sterilization)).getText().toString());
        // Start 18 and end 40, the hours the detail screen later shows as 09:00~20:00.
        visitHours(edit, 18, 40);
        // Clicking layout_phonenum opens the phone, which the server then holds as phoneid
        // 13800138000.
        edit.findViewById(R.id.layout_phonenum).performClick();
        ((TextView) edit.findViewById(R.id.text_master)).setText("搬家了没法带走，希望它有个好归宿");
        edit.findViewById(R.id.layout_commit).performClick();
        AppRun.idle(300);
        assertEquals("宠物信息已更新", ShadowToast.getTextOfLatestToast());

        // Reads the stored offer: need_adopt, age_range and neuter are each 1 for the choices made
        // above.
        JsonObject offer = PetRun.ask(server, "adoptpetinfo?pet_id=" + petId).getAsJsonObject("pet_adopt_info");
        assertEquals(1, offer.get("need_adopt").getAsInt());
        assertEquals(1, offer.get("age_range").getAsInt());
        assertEquals(1, offer.get("neuter").getAsInt());
        assertEquals("13800138000", offer.get("phoneid").getAsString());

        // The edit screen's result goes back through editAsked, because asked now holds the last
        // picker's intent.
        edit.finish();
        PetRun.giveBack(profile, editAsked[0], edit);
        // Lays the list out again so the updated rows are built before their text is read.
        PetRun.layOut(profile.findViewById(R.id.listview));
        assertTrue(AppRun.texts(profile).contains("正在求领养"));
        profile.findViewById(R.id.linearLayout_adopt).performClick();
        PetAdoptDetailActivity detail = (PetAdoptDetailActivity) PetRun.next(profile, asked);
        String shown = AppRun.texts(detail);
        assertTrue(shown.contains("少年（1-3岁）"));
        assertTrue(shown.contains("09:00~20:00"));
        assertTrue(shown.contains("搬家了没法带走，希望它有个好归宿"));
        // The owner's own detail screen is expected to show 编辑.
        assertTrue(shown.contains("编辑"));
    }

    @Test
    public void anotherUsersOfferShowsTheOpenPhoneAndLeadsToAChatWithTheOwner() throws Exception {
        JsonObject mimi = PetRun.petNamed(server, "咪咪");
        PetProfileActivity profile = PetRun.openProfile(home, asked, mimi.get("pet_id").getAsString());
        profile.findViewById(R.id.linearLayout_adopt).performClick();
        PetAdoptDetailActivity detail = (PetAdoptDetailActivity) PetRun.next(profile, asked);
        String shown = AppRun.texts(detail);
        // Another user's offer shows the owner's phone number and the deworming entries.
        assertTrue(shown.contains("13800138002"));
        assertTrue(shown.contains("体内驱虫， 体外驱虫"));
        // layout_commit here starts ChatActivity, and its userId must equal the uid field of the
        // pet's JSON.
        detail.findViewById(R.id.layout_commit).performClick();
        Intent chat = AppRun.waitForStart(detail, 1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mimi.get("uid").getAsString(), chat.getStringExtra("userId"));
    }

    @Test
    public void visitHoursThatEndBeforeTheyStartAreRefused() throws Exception {
        PetProfileActivity profile = PetRun.openProfile(home, asked, PetRun.myPetId(server));
        profile.findViewById(R.id.linearLayout_adopt).performClick();
        PetAdoptEditActivity edit = (PetAdoptEditActivity) PetRun.next(profile, asked);
        edit.findViewById(R.id.layout_switch).performClick();
        // Start 40 after end 18: a toast refuses it and the shown hours keep 00:00~23:30.
        visitHours(edit, 40, 18);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00~23:30", ((TextView) edit.findViewById(R.id.text_adopt_time)).getText().toString());
    }

    @Test
    public void aRetryAfterTheOfferFailedToLoadShowsTheOffer() throws Exception {
        String petId = PetRun.myPetId(server);
        // Stores an offer straight through the API with open_phone 0, so there is an offer to
        // load.
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"need_adopt\":1,\"age_range\":1,\"expelling_worm\":[],"
                + "\"vaccine\":[],\"disease\":[],\"neuter\":1,\"master_description\":\"希望它有个好归宿\",\"visit_start\":18,\"visit_end\":40,\"open_phone\":0}");
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        profile.findViewById(R.id.linearLayout_adopt).performClick();
        PetAdoptDetailActivity detail = (PetAdoptDetailActivity) PetRun.next(profile, asked);
        // Points the app at a port with no listener just before the edit screen loads, so its load
        // fails and the retry dialog shows.
        WelvonixApplication.changeHost(null, PetRun.unreachableHost());
        detail.findViewById(R.id.layout_commit).performClick();
        PetAdoptEditActivity edit = (PetAdoptEditActivity) PetRun.next(detail, asked);
        assertTrue(AppRun.until(() -> "数据加载失败，请重试".equals(SocialRun.dialogMessage()), 3000));
        // The real host is restored before the dialog is confirmed, so the retry reaches the
        // server and fills in the description and the 09:00~20:00 hours.
        WelvonixApplication.changeHost(null, null);
        SocialRun.confirmDialog();
        AppRun.until(() -> AppRun.texts(edit).contains("希望它有个好归宿"), 3000);
        assertEquals("希望它有个好归宿", ((TextView) edit.findViewById(R.id.text_master)).getText().toString());
        assertEquals("09:00~20:00", ((TextView) edit.findViewById(R.id.text_adopt_time)).getText().toString());
    }
}
