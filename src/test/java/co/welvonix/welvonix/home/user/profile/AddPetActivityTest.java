/*
 * Walks through the add-pet form, opened from the pet list on the user's own profile, and its
 * sub-screens for species, name, avatar, birthday, main food and adoption. After each PetRun.next,
 * asked[0] is used as the request intent that PetRun.giveBack answers. Each sub-screen's giveBack
 * must therefore come before the next PetRun.next with the same slot. The first test checks the
 * stored pet, its adoption offer and the follow of the recommended owner through the server's JSON
 * endpoints. The second checks the guards: food and adoption are blocked until a species is
 * chosen, and saving is refused without an avatar.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Add a pet, from the "add pet" screen of the own profile. */
@RunWith(RobolectricTestRunner.class)
public class AddPetActivityTest {

    private WelvonixApiServer server;
    /**
     * A one-element array shared by the helpers and tests. It holds the request intent of the most
     * recent sub-screen opened with PetRun.next, and is overwritten every time one opens.
     */
    private final Intent[] asked = new Intent[1];

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Me tab, the own profile, "add pet" under the pet list. */
    private AddPetActivity openAddPet() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(300);
        home.findViewById(R.id.image_my_profile).performClick();
        Activity profile = PetRun.next(home, asked);
        AppRun.idle(300);
        ListView list = (ListView) profile.findViewById(R.id.listview);
        // The add-pet entry is looked up in the first row of the profile list, built with getView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.addPetLayout).performClick();
        return (AddPetActivity) PetRun.next(profile, asked);
    }

    private void chooseTeddy(AddPetActivity add) throws Exception {
        // The species-detail screen opens from the species screen while asked still holds the
        // species request, so it needs a slot of its own.
        Intent[] detailAsked = new Intent[1];
        add.findViewById(R.id.layout_species).performClick();
        Activity species = PetRun.next(add, asked);
        PetRun.click(species.getWindow().getDecorView(), "狗狗");
        SelectSpeciesDetailActivity detail = (SelectSpeciesDetailActivity) PetRun.next(species, detailAsked);
        // The + 1 turns an index in the id list into a list position one further on. For example,
        // an id at index 4 is clicked at position 5. If 1006 is missing, indexOf returns -1 and
        // position 0 is clicked.
        int teddy = SelectSpeciesDetailActivity.getSpeciesIds(detail).indexOf(1006) + 1;
        SelectSpeciesDetailActivity.getLeftList(detail).performItemClick(null, teddy, teddy);
        // Results go back innermost first: the detail result to the species screen, then the
        // species result to the form.
        PetRun.giveBack(species, detailAsked[0], detail);
        PetRun.giveBack(add, asked[0], species);
    }

    private void name(AddPetActivity add, String name) throws Exception {
        add.findViewById(R.id.layout_name).performClick();
        InputTextActivity input = (InputTextActivity) PetRun.next(add, asked);
        ((TextView) input.findViewById(R.id.edittext)).setText(name);
        input.actionbar_text.performClick();
        PetRun.giveBack(add, asked[0], input);
    }

    @Test
    public void aNewPetIsSavedWithItsAdoptionOfferAndTheRecommendedOwnersAreFollowed() throws Exception {
        AddPetActivity add = openAddPet();
        JsonObject ahuang = PetRun.petNamed(server, "阿黄");
        String fans = "userinfoall?uid=" + ahuang.get("uid").getAsString();
        // The fan count of the seeded pet's owner is read before saving, so the final check can
        // require exactly one new follow.
        int fansBefore = PetRun.ask(server, fans).get("fans_count").getAsInt();
        chooseTeddy(add);
        name(add, "团子");

        add.findViewById(R.id.layout_avatar).performClick();
        // The picker screen is finished without being used. The photo comes from PetRun.pickPhoto,
        // and the OK result carries an empty intent.
        PetRun.next(add, asked).finish();
        PetRun.pickPhoto();
        Shadows.shadowOf(add).receiveResult(asked[0], Activity.RESULT_OK, new Intent());

        add.findViewById(R.id.layout_birth).performClick();
        AppRun.idle(100);
        PetRun.pressDialogButton("确定");
        PetRun.pressDialogButton("确定");
        Calendar today = Calendar.getInstance();
        // The expected label is today's date as year.month.day, with no zero padding and
        // Calendar's 0-based month plus one. For example, March 5 of year Y shows as Y.3.5.
        String birthday = today.get(Calendar.YEAR) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DATE);
        assertEquals(birthday, ((TextView) add.findViewById(R.id.text_birth)).getText().toString());

        add.findViewById(R.id.layout_mainfood).performClick();
        FoodBrandListActivity food = (FoodBrandListActivity) PetRun.next(add, asked);
        ((ListView) food.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        PetRun.giveBack(add, asked[0], food);
        assertEquals("冠能", ((TextView) add.findViewById(R.id.text_mainfood)).getText().toString());

        add.findViewById(R.id.layout_adopt).performClick();
        Activity adopt = PetRun.next(add, asked);
        adopt.findViewById(R.id.layout_switch).performClick();
        adopt.findViewById(R.id.layout_commit).performClick();
        PetRun.giveBack(add, asked[0], adopt);

        add.actionbar_text.performClick();
        // Saving starts the success screen and finishes the form.
        AddPetSuccessActivity success = (AddPetSuccessActivity) AppRun.open(AppRun.waitForStart(add, 5000));
        assertTrue(add.isFinishing());
        AppRun.idle(300);
        // The success screen must list the seeded pet. Its commit button must make the user follow
        // that pet's owner, which is checked below through follow_id_list and fans_count.
        assertTrue(AppRun.texts(success).contains("阿黄"));
        success.findViewById(R.id.button_commit).performClick();
        AppRun.idle(500);
        assertTrue(success.isFinishing());

        JsonObject pet = null;
        // Finds the new pet by name in the current user's pet list. If several match, the last one
        // wins. If none match, pet stays null and the next line fails.
        for (JsonElement element : PetRun.ask(server, "userpets?uid=" + PetRun.ask(server, "user").get("uid").getAsString()).getAsJsonArray("pet_list")) {
            if (element.getAsJsonObject().get("name").getAsString().equals("团子")) {
                pet = element.getAsJsonObject();
            }
        }
        assertEquals(1006, pet.get("species").getAsInt());
        assertEquals("冠能", pet.get("brand_name").getAsString());
        assertEquals(today.get(Calendar.YEAR), pet.get("birth_year").getAsInt());
        assertEquals(1, pet.get("need_adopt").getAsInt());
        // The uploaded picture's URL lies on the test server under img/, with a pet file prefix
        // for the current user.
        assertTrue(pet.get("pic").getAsString().startsWith(server.url() + "img/pet_u10001_"));
        JsonObject offer = PetRun.ask(server, "adoptpetinfo?pet_id=" + pet.get("pet_id").getAsString()).getAsJsonObject("pet_adopt_info");
        assertEquals(1, offer.get("need_adopt").getAsInt());
        assertTrue(PetRun.ask(server, "user").getAsJsonArray("follow_id_list").contains(ahuang.get("uid")));
        // Exactly one more fan, so committing on the success screen followed the owner only once.
        assertEquals(fansBefore + 1, PetRun.ask(server, fans).get("fans_count").getAsInt());
    }

    private void switchAdoption(AddPetActivity add) throws Exception {
        add.findViewById(R.id.layout_adopt).performClick();
        Activity adopt = PetRun.next(add, asked);
        adopt.findViewById(R.id.layout_switch).performClick();
        adopt.findViewById(R.id.layout_commit).performClick();
        PetRun.giveBack(add, asked[0], adopt);
    }

    @Test
    public void withoutAnAvatarNothingIsSentAndFoodAndAdoptionNeedASpeciesFirst() throws Exception {
        AddPetActivity add = openAddPet();
        add.findViewById(R.id.layout_mainfood).performClick();
        // Main food is refused with a toast until a species is chosen. Adoption starts no screen
        // at all.
        assertEquals("请先选择宠物品种", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_adopt).performClick();
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());

        chooseTeddy(add);
        switchAdoption(add);
        // One adoption switch shows the first label, and a second switch restores the other label
        // and need_adopt 0. The flag therefore flips on each commit.
        assertEquals("更多", ((TextView) add.findViewById(R.id.text_adopt)).getText().toString());
        switchAdoption(add);
        assertEquals("添加", ((TextView) add.findViewById(R.id.text_adopt)).getText().toString());
        assertEquals(0, AddPetActivity.getPetParams(add).need_adopt);

        name(add, "团子");
        add.actionbar_text.performClick();
        AppRun.idle(500);
        // With a name and a species but no avatar, saving only shows a toast. The server's pet
        // list still holds its single seeded pet.
        assertEquals(add.getString(R.string.user_pic_null), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());
        assertEquals(1, PetRun.ask(server, "userpets?uid=" + PetRun.ask(server, "user").get("uid").getAsString()).getAsJsonArray("pet_list").size());
    }
}
