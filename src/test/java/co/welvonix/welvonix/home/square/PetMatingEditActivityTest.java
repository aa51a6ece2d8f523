/*
 * Robolectric tests of the mating offer on a pet's profile, in the same pattern as the adoption
 * tests. PetRun.next opens each started screen and keeps its intent, giveBack returns a result,
 * and PetRun.ask reads what the server stored. They cover a weight that is not a number, another
 * user's offer leading to a chat, and a retry after a failed load.
 */
package co.welvonix.welvonix.home.square;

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

/** Offer a pet for mating, and see a mating offer, from the pet's profile. */
@RunWith(RobolectricTestRunner.class)
public class PetMatingEditActivityTest {

    private WelvonixApiServer server;
    private MainPageActivity home;
    /**
     * Holds the intent from the latest PetRun.next call for giveBack. The edit screen gets its own
     * editAsked array, so its result can still be returned after other screens have been opened.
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

    @Test
    public void theOwnerOffersThePetButAWeightThatIsNoNumberIsRefusedFirst() throws Exception {
        String petId = PetRun.myPetId(server);
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        Intent[] editAsked = new Intent[1];
        profile.findViewById(R.id.linearLayout_mating).performClick();
        PetMatingEditActivity edit = (PetMatingEditActivity) PetRun.next(profile, editAsked);
        // Switches the offer on, then types fur, weight and note straight into their fields.
        edit.findViewById(R.id.layout_switch).performClick();
        ((TextView) edit.findViewById(R.id.text_fur)).setText("奶白色");
        ((TextView) edit.findViewById(R.id.text_weight)).setText("六斤");
        ((TextView) edit.findViewById(R.id.text_other)).setText("找一只温柔的泰迪妹妹");
        edit.findViewById(R.id.layout_commit).performClick();
        AppRun.idle(300);
        // 六斤 is not a number, so the commit is refused with a toast and the server still has
        // need_mating 0.
        assertEquals("请输入正确的体重", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PetRun.ask(server, "matingpetinfo?pet_id=" + petId).getAsJsonObject("pet_mating_info").get("need_mating").getAsInt());

        ((TextView) edit.findViewById(R.id.text_weight)).setText("3.5");
        edit.findViewById(R.id.layout_commit).performClick();
        AppRun.idle(300);
        assertEquals("宠物信息已更新", ShadowToast.getTextOfLatestToast());
        JsonObject offer = PetRun.ask(server, "matingpetinfo?pet_id=" + petId).getAsJsonObject("pet_mating_info");
        assertEquals(1, offer.get("need_mating").getAsInt());
        assertEquals(3.5, offer.get("weight").getAsDouble(), 0);
        assertEquals("奶白色", offer.get("color").getAsString());

        edit.finish();
        PetRun.giveBack(profile, editAsked[0], edit);
        // Lays the profile list out again after the edit screen's result is back, so the mating
        // entry reflects the new offer.
        PetRun.layOut(profile.findViewById(R.id.listview));
        profile.findViewById(R.id.linearLayout_mating).performClick();
        PetMatingDetailActivity detail = (PetMatingDetailActivity) PetRun.next(profile, asked);
        String shown = AppRun.texts(detail);
        assertTrue(shown.contains("3.5"));
        assertTrue(shown.contains("找一只温柔的泰迪妹妹"));
        // The phone was never opened here, so the detail shows 主人未公开电话，请站内联系 in place of a number.
        assertTrue(shown.contains("主人未公开电话，请站内联系"));
        assertTrue(shown.contains("编辑"));
    }

    @Test
    public void anotherUsersOfferLeadsToAChatWithTheOwner() throws Exception {
        JsonObject ahuang = PetRun.petNamed(server, "阿黄");
        PetProfileActivity profile = PetRun.openProfile(home, asked, ahuang.get("pet_id").getAsString());
        // The profile already marks 阿黄 as 正在求脱单 before the offer is opened.
        assertTrue(AppRun.texts(profile).contains("正在求脱单"));
        profile.findViewById(R.id.linearLayout_mating).performClick();
        PetMatingDetailActivity detail = (PetMatingDetailActivity) PetRun.next(profile, asked);
        String shown = AppRun.texts(detail);
        assertTrue(shown.contains("金黄"));
        assertTrue(shown.contains("09:00~20:00"));
        detail.findViewById(R.id.layout_commit).performClick();
        Intent chat = AppRun.waitForStart(detail, 1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ahuang.get("uid").getAsString(), chat.getStringExtra("userId"));
    }

    @Test
    public void aRetryAfterTheOfferFailedToLoadShowsTheOffer() throws Exception {
        String petId = PetRun.myPetId(server);
        // Saves an offer straight through the API with open_phone 0, so the edit screen has one to
        // load.
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"need_mating\":1,\"color\":\"奶白色\",\"weight\":3.5,"
                + "\"mating_description\":\"找一只温柔的泰迪妹妹\",\"visit_start\":18,\"visit_end\":40,\"open_phone\":0}");
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        profile.findViewById(R.id.linearLayout_mating).performClick();
        PetMatingDetailActivity detail = (PetMatingDetailActivity) PetRun.next(profile, asked);
        // Sets an unreachable host before the commit, so the edit screen's load fails and the
        // retry dialog shows.
        WelvonixApplication.changeHost(null, PetRun.unreachableHost());
        detail.findViewById(R.id.layout_commit).performClick();
        PetMatingEditActivity edit = (PetMatingEditActivity) PetRun.next(detail, asked);
        assertTrue(AppRun.until(() -> "数据加载失败，请重试".equals(SocialRun.dialogMessage()), 3000));
        // The host is restored before confirming, so the retry loads the fur, the weight 3.5 and
        // the note into the fields.
        WelvonixApplication.changeHost(null, null);
        SocialRun.confirmDialog();
        AppRun.until(() -> AppRun.texts(edit).contains("奶白色"), 3000);
        assertEquals("奶白色", ((TextView) edit.findViewById(R.id.text_fur)).getText().toString());
        assertEquals("3.5", ((TextView) edit.findViewById(R.id.text_weight)).getText().toString());
        assertEquals("找一只温柔的泰迪妹妹", ((TextView) edit.findViewById(R.id.text_other)).getText().toString());
    }
}
