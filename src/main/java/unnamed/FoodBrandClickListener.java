/*
 * Click handler that opens the food brand detail screen for the adapter's current pet, passing
 * that pet's brand_id and species.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;

   public FoodBrandClickListener(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      // VdsAgent.onClick hands the click to the GrowingIO SDK first. The pet is read at click
      // time, so it reflects whatever pet the adapter holds then.
      VdsAgent.onClick(this, view);
      ActivityUtils.startFoodBrandDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).brand_id, PetProfileAdapter.getPet(this.adapter).species);
   }
}
