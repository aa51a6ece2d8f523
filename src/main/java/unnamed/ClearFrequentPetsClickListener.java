/*
 * Click handler that clears the frequently chosen pets. It deletes them through choosePetUtil,
 * empties the fragment's in-memory frequentPetList and then refreshes the list on screen.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ChoosePetFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ClearFrequentPetsClickListener implements View.OnClickListener{
    final ChoosePetFragment fragment;

    public ClearFrequentPetsClickListener(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        fragment.choosePetUtil.deleteFrequentlyChoosedPet();
        fragment.frequentPetList.petList.clear();
        // The refresh comes last, so the list is redrawn from the already emptied data.
        fragment.callRefreshFrequentPets();
    }
}
