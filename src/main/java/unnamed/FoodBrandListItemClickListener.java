/*
 * Handles taps on the brand list. At food type 0 the screen acts as a picker: it returns the
 * tapped brand's id and name to the caller and closes. Any other type opens that brand's detail
 * screen with the species id, and the list stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.user.profile.FoodBrandListActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandListItemClickListener implements AdapterView.OnItemClickListener {

    final FoodBrandListActivity activity;

    public FoodBrandListItemClickListener(FoodBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position is looked up in the filtered list, not the full one, so it has to match the
        // rows the adapter displays.
        if (FoodBrandListActivity.foodTypeOf(activity) == 0) {
            Intent intent = new Intent();
            // The caller reads "brandId" and "brandName" from the RESULT_OK intent.
            intent.putExtra("brandId", FoodBrandListActivity.filteredBrandsOf(activity).get(position).brand_id);
            intent.putExtra("brandName", FoodBrandListActivity.filteredBrandsOf(activity).get(position).name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ActivityUtils.startFoodBrandDetailActivity(activity.mActivity,
                    FoodBrandListActivity.filteredBrandsOf(activity).get(position).brand_id,
                    FoodBrandListActivity.speciesIdOf(activity));
        }
    }
}
