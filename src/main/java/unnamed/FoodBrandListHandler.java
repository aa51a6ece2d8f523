/*
 * Loads brands into the brand list screen. The decoded list is stored, appended to the filtered
 * list the adapter uses, and the adapter is refreshed. If nothing ends up shown, a dialog tells
 * the user, and confirming it closes the screen.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FoodBrandResponse;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.FoodBrandListActivity;
import co.welvonix.utils.WelvonixDialog;

public class FoodBrandListHandler implements WelvonixHttpHandler {

    final FoodBrandListActivity activity;

    public FoodBrandListHandler(FoodBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        FoodBrandResponse resp = activity.decodeJson(FoodBrandResponse.class, json);
        FoodBrandListActivity.setBrands(activity, resp.brand_list);

        // addAll appends without clearing the list first. Anything already in the filtered list
        // stays, and the size check below counts it too.
        FoodBrandListActivity.filteredBrandsOf(activity).addAll(FoodBrandListActivity.brandsOf(activity));
        FoodBrandListActivity.adapterOf(activity).notifyDataSetChanged();

        // Only an empty filtered list raises the dialog. A single brand is enough to skip it.
        if (FoodBrandListActivity.filteredBrandsOf(activity).size() == 0) {
            new WelvonixDialog(activity.mActivity, R.string.food_brand_null,
                    15, new FoodBrandEmptyDialogListener(this)).showDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, String failureJson) {
        activity.hideMyDialog();
    }
}
