/*
 * Click handler for the frequent-pet entry at a fixed position. It deletes the entry through
 * choosePetUtil.deleteChoosedPet, removes the same position from frequentPetList and refreshes the
 * frequent pets on screen.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ChoosePetFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RemovePetClickListener implements View.OnClickListener{
    final ChoosePetFragment fragment;
    final int position;

    public RemovePetClickListener(ChoosePetFragment choosePetFragment,
            int location) {
        fragment = choosePetFragment;
        position = location;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        fragment.choosePetUtil.deleteChoosedPet(position);
        // The position is captured at construction, so it must still match the list's index when
        // the click arrives.
        fragment.frequentPetList.petList.remove(position);
        fragment.callRefreshFrequentPets();
    }

}
