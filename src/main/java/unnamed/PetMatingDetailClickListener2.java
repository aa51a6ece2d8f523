/*
 * Click handler that opens the mating detail screen for the adapter's current pet, passing the
 * whole pet object, after notifying the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetMatingDetailClickListener2 implements View.OnClickListener {

   final PetProfileAdapter adapter;

   public PetMatingDetailClickListener2(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // The pet is read at click time, so the screen shows whichever pet the adapter holds at that
      // moment.
      ActivityUtils.startPetMatingDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter));
   }
}
