/*
 * Click handler that opens the food brand list for the species of the adapter's current pet, after
 * passing the click to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandListClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;


   public FoodBrandListClickListener(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // The pet is read when clicked, not when the listener is built, and the last argument is
      // always 0.
      ActivityUtils.startFoodBrandListActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).species, 0);
   }
}
