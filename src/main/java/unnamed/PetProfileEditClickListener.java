/*
 * Opens the pet editing screen from a pet profile view when the adapter holds a pet.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetProfileEditClickListener implements View.OnClickListener {

    final PetProfileAdapter adapter;

    public PetProfileEditClickListener(PetProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no pet set, the click does nothing beyond the VdsAgent report; the pet is read
        // again for the call, so the same pet that passed the check is passed on.
        if (PetProfileAdapter.getPet(adapter) != null) {
            ActivityUtils.startEditPetActivity(
                PetProfileAdapter.getActivity(adapter),
                PetProfileAdapter.getPet(adapter)
            );
        }
    }
}
