/*
 * Tests a pet's profile screen end to end against a fresh local API server and a logged-in main
 * page for each test. The owner's tests chain screens (profile, edit, then a text or picker
 * screen), catch each requested intent in its own array, and pass results back with
 * PetRun.giveBack. They then check the change on the server with PetRun.ask. The other tests cover
 * a pet owned by another user, an id the server does not hold, and a change of kind that clears
 * both the food and the adoption offer.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A pet's profile and photos; the owner edits or deletes the pet. */
@RunWith(RobolectricTestRunner.class)
public class PetProfileActivityTest {

    private WelvonixApiServer server;
    private MainPageActivity home;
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
    public void theOwnerSeesThePhotosThenRenamesChangesTheAvatarAndDeletesThePet() throws Exception {
        String petId = PetRun.myPetId(server);
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        assertTrue(AppRun.texts(profile).contains("豆豆"));
        // the header, then one row: the "add photo" tile and the pet's two photos
        assertEquals(2, PetProfileActivity.getAdapter(profile).getCount());
        // The photo list holds only the two photos; the "add photo" tile counted in the row is not
        // part of it.
        assertEquals(2, PetProfileAdapter.getPhotoList(PetProfileActivity.getAdapter(profile)).size());

        // Edit gets its own slot because asked is reused for the screens opened from edit, while
        // the edit request is still needed at the end to return edit's result to the profile.
        Intent[] editAsked = new Intent[1];
        profile.findViewById(R.id.layout_edit).performClick();
        EditPetActivity edit = (EditPetActivity) PetRun.next(profile, editAsked);
        edit.findViewById(R.id.layout_name).performClick();
        InputTextActivity input = (InputTextActivity) PetRun.next(edit, asked);
        ((TextView) input.findViewById(R.id.edittext)).setText("豆豆二号");
        // The action-bar text saves the name, and giveBack hands it to edit, which sends it to the
        // server.
        input.actionbar_text.performClick();
        PetRun.giveBack(edit, asked[0], input);
        AppRun.idle(300);
        assertEquals("豆豆二号", PetRun.ask(server, "pet?petid=" + petId).get("name").getAsString());

        edit.findViewById(R.id.layout_avatar).performClick();
        // The screen the avatar row opens is finished at once; after PetRun.pickPhoto, edit is
        // handed RESULT_OK directly under that screen's request.
        PetRun.next(edit, asked).finish();
        PetRun.pickPhoto();
        Shadows.shadowOf(edit).receiveResult(asked[0], Activity.RESULT_OK, new Intent());
        // The longer wait covers the upload, after which the server stores the picture under its
        // own img/pet_ path.
        AppRun.idle(1500);
        assertTrue(PetRun.ask(server, "pet?petid=" + petId).get("pic").getAsString().startsWith(server.url() + "img/pet_"));

        edit.findViewById(R.id.layout_delete).performClick();
        AppRun.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.edittext)).setText("豆豆");
        // Deletion requires the pet's current name, so the old name is refused with a toast and
        // edit stays open.
        PetRun.pressDialogButton("确认");
        assertEquals("请确认输入的名字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((TextView) confirm.findViewById(R.id.edittext)).setText("豆豆二号");
        PetRun.pressDialogButton("确认");
        AppRun.idle(300);
        // The matching name deletes the pet and closes edit, and edit's result, handed to the
        // profile, closes the profile too.
        assertTrue(edit.isFinishing());
        PetRun.giveBack(profile, editAsked[0], edit);
        assertTrue(profile.isFinishing());
        // After deletion, both the server's list of the user's pets and the application's cached
        // list are empty.
        assertEquals(0, PetRun.ask(server, "userpets?uid=" + PetRun.ask(server, "user").get("uid").getAsString()).getAsJsonArray("pet_list").size());
        assertEquals(0, home.getWelvonixApplication().getMyPets().size());
    }

    @Test
    public void anotherUsersPetHasNoEditButtonAndItsOwnerCanBeMessaged() throws Exception {
        JsonObject ahuang = PetRun.petNamed(server, "阿黄");
        PetProfileActivity profile = PetRun.openProfile(home, asked, ahuang.get("pet_id").getAsString());
        assertTrue(AppRun.texts(profile).contains("阿黄"));
        // The edit row is hidden for a pet the logged-in user does not own.
        assertFalse(profile.findViewById(R.id.layout_edit).isShown());

        profile.findViewById(R.id.layout_send_message).performClick();
        // The message row opens a chat whose "userId" is the pet owner's uid.
        Intent chat = AppRun.waitForStart(profile, 1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ahuang.get("uid").getAsString(), chat.getStringExtra("userId"));
    }

    @Test
    public void aPetThatIsGoneIsReportedAndItsProfileCloses() throws Exception {
        // The server holds no pet with id "p0", so the profile shows a dialog and closes once it
        // is confirmed.
        PetProfileActivity profile = PetRun.openProfile(home, asked, "p0");
        assertTrue(PetRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "这只宠物已经不存在了") != null);
        PetRun.pressDialogButton("确定");
        assertTrue(profile.isFinishing());
    }

    @Test
    public void movingThePetToAnotherKindDropsItsFoodAndItsAdoptionOffer() throws Exception {
        String petId = PetRun.myPetId(server);
        // The first brand listed for kind 1000 is set on the pet along with kind 1006, so the
        // profile opens with that brand's name shown.
        String royal = PetRun.ask(server, "brandlist?species=1000").getAsJsonArray("brand_list").get(0).getAsJsonObject().get("brand_id").getAsString();
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"species\":1006,\"brand_id\":\"" + royal + "\"}");
        // A second update puts the pet up for adoption, which the profile shows as "正在求领养".
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"need_adopt\":1,\"age_range\":1,\"visit_start\":0,\"visit_end\":47}");
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        assertTrue(AppRun.texts(profile).contains("皇家"));
        assertTrue(AppRun.texts(profile).contains("正在求领养"));

        // The kind screen and its detail each need their own slot, because each result goes back
        // under the intent that opened it, innermost first: detail to kind, then kind to edit.
        Intent[] speciesAsked = new Intent[1];
        Intent[] detailAsked = new Intent[1];
        profile.findViewById(R.id.layout_edit).performClick();
        EditPetActivity edit = (EditPetActivity) PetRun.next(profile, asked);
        edit.findViewById(R.id.layout_species).performClick();
        Activity species = PetRun.next(edit, speciesAsked);
        PetRun.click(species.getWindow().getDecorView(), "猫咪");
        SelectSpeciesDetailActivity detail = (SelectSpeciesDetailActivity) PetRun.next(species, detailAsked);
        // The left list's position is the index of 2003 in getSpeciesIds plus one, so if 2003 sits
        // at index 4 the click goes to row 5.
        int ragdoll = SelectSpeciesDetailActivity.getSpeciesIds(detail).indexOf(2003) + 1;
        SelectSpeciesDetailActivity.getLeftList(detail).performItemClick(null, ragdoll, ragdoll);
        PetRun.giveBack(species, detailAsked[0], detail);
        PetRun.giveBack(edit, speciesAsked[0], species);
        AppRun.idle(300);

        JsonObject pet = PetRun.ask(server, "pet?petid=" + petId);
        assertEquals(2003, pet.get("species").getAsInt());
        // Changing the kind leaves the pet with an empty brand name and need_adopt 0 on the
        // server, and edit then shows "添加" in both rows.
        assertEquals("", pet.get("brand_name").getAsString());
        assertEquals(0, PetRun.ask(server, "adoptpetinfo?pet_id=" + petId).getAsJsonObject("pet_adopt_info").get("need_adopt").getAsInt());
        assertEquals("添加", ((TextView) edit.findViewById(R.id.text_mainfood)).getText().toString());
        assertEquals("添加", ((TextView) edit.findViewById(R.id.text_adopt)).getText().toString());
    }
}
