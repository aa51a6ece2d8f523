/*
 * Drives the pet profile's food row in Robolectric against a local API server that is started
 * fresh and logged into before each test. Each test clicks a view, catches the intent that click
 * asked for in the shared one-slot asked array, and opens that screen with PetRun.next, so the
 * steps must follow screen order. The first test goes from another user's pet to its brand detail,
 * then to the brand list and a second brand. The second test has the owner pick a food, then opens
 * the food row for a kind with no brands.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.MainPageActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pet-food brands, from the food row of a pet's profile. */
@RunWith(RobolectricTestRunner.class)
public class FoodBrandListActivityTest {

    private WelvonixApiServer server;
    private MainPageActivity home;
    /**
     * Holds the intent of the screen last opened through PetRun.next, which PetRun.giveBack later
     * needs to return that screen's result to the screen that asked.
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
    public void aPetsFoodShowsTheBrandItsPetsAndTheOtherBrandsForThatKind() throws Exception {
        JsonObject ahuang = PetRun.petNamed(server, "阿黄");
        PetProfileActivity profile = PetRun.openProfile(home, asked, ahuang.get("pet_id").getAsString());
        profile.findViewById(R.id.linearLayout_main_food).performClick();
        // This pet already has a food, so its food row opens that brand's detail; the owner's pet
        // in the second test has none, and its row opens the list.
        FoodBrandDetailActivity royal = (FoodBrandDetailActivity) PetRun.next(profile, asked);
        // Gives the detail's server replies time to arrive before its text is read.
        AppRun.idle(300);
        String shown = AppRun.texts(royal);
        assertTrue(shown.contains("品牌：皇家"));
        assertTrue(shown.contains("产地：法国"));
        // The one row is the only pet eating this brand, and clicking it sends that pet's id as
        // "petId".
        assertEquals(1, FoodBrandDetailActivity.petListLayoutOf(royal).getChildCount());
        FoodBrandDetailActivity.petListLayoutOf(royal).getChildAt(0).performClick();
        Intent pet = AppRun.waitForStart(royal, 1000);
        assertEquals(ahuang.get("pet_id").getAsString(), pet.getStringExtra("petId"));

        royal.actionbar_text.performClick();
        FoodBrandListActivity list = (FoodBrandListActivity) PetRun.next(royal, asked);
        AppRun.idle(300);
        // The detail's action-bar text opens the brand list for the same kind, which shows four
        // brands before any filter.
        assertEquals(4, FoodBrandListActivity.filteredBrandsOf(list).size());
        ((TextView) list.findViewById(R.id.edittext)).setText("冠");
        // Setting the search text filters at once, with no idle: the count drops from 4 to 1, so
        // position 0 in the list view is the one remaining brand.
        assertEquals(1, FoodBrandListActivity.filteredBrandsOf(list).size());
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        FoodBrandDetailActivity proPlan = (FoodBrandDetailActivity) PetRun.next(list, asked);
        AppRun.idle(300);
        assertTrue(AppRun.texts(proPlan).contains("品牌：冠能"));
        // Opened from the list, this detail hides its pet section, while the first detail showed
        // one pet.
        assertFalse(FoodBrandDetailActivity.petLayoutOf(proPlan).isShown());
    }

    @Test
    public void theOwnerPicksAFoodForTheProfileAndAKindWithoutBrandsSaysSo() throws Exception {
        String petId = PetRun.myPetId(server);
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"species\":1006}");
        PetProfileActivity profile = PetRun.openProfile(home, asked, petId);
        profile.findViewById(R.id.linearLayout_main_food).performClick();
        FoodBrandListActivity list = (FoodBrandListActivity) PetRun.next(profile, asked);
        AppRun.idle(300);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // The list's result carries the brand in position 2, and giveBack delivers it to the
        // profile under the request held in asked.
        PetRun.giveBack(profile, asked[0], list);
        // Polls for up to 3000 ms and lays out the profile's list view on each try, so rows bound
        // after the result show up in the collected text.
        assertTrue(AppRun.until(() -> {
            PetRun.layOut(profile.findViewById(R.id.listview));
            return AppRun.texts(profile).contains("渴望");
        }, 3000));
        assertEquals("渴望", PetRun.ask(server, "pet?petid=" + petId).get("brand_name").getAsString());

        // An empty brand_id clears the food, so the row opens the list again, and kind 9001 has no
        // brands, which the list reports in a dialog.
        PetRun.tell(server, "updatepet", "{\"pet_id\":\"" + petId + "\",\"species\":9001,\"brand_id\":\"\"}");
        PetRun.back(profile);
        AppRun.idle(300);
        PetRun.layOut(profile.findViewById(R.id.listview));
        profile.findViewById(R.id.linearLayout_main_food).performClick();
        FoodBrandListActivity none = (FoodBrandListActivity) PetRun.next(profile, asked);
        AppRun.idle(300);
        assertNotNull(PetRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂时没有这个品种的主粮品牌"));
        PetRun.pressDialogButton("确定");
        // Confirming the dialog closes the empty list instead of leaving it open.
        assertTrue(none.isFinishing());
    }
}
