/*
 * Fills the brand detail screen's pet section from a reply listing pets linked to the brand. An
 * empty or missing list hides the section; otherwise each pet gets a row view built by the
 * activity. Failures are ignored, leaving the section as it was.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BrandPetResponse;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;

import java.util.LinkedList;

public class FoodBrandDetailPetsResponseHandler implements WelvonixHttpHandler {

    final FoodBrandDetailActivity activity;

    public FoodBrandDetailPetsResponseHandler(FoodBrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        BrandPetResponse resp = activity.decodeJson(BrandPetResponse.class, json);
        LinkedList<NewPet> pets = resp.brand_pet;

        // Null and empty lists are handled the same way. GONE hides the section without leaving
        // blank layout space.
        if (pets == null || pets.size() == 0) {
            FoodBrandDetailActivity.petLayoutOf(activity).setVisibility(View.GONE);
        } else {
            FoodBrandDetailActivity.petLayoutOf(activity).setVisibility(View.VISIBLE);
            // Old rows are cleared first, so a repeated reply replaces the pets instead of adding
            // a second copy.
            FoodBrandDetailActivity.petListLayoutOf(activity).removeAllViews();
            for (int i = 0; i < pets.size(); i++) {
                FoodBrandDetailActivity.petListLayoutOf(activity).addView(
                        FoodBrandDetailActivity.createPetViewOf(activity, pets.get(i)));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String failureJson) {

    }
}
