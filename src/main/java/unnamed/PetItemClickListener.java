/*
 * Click handler for the chosen-pet item at a fixed position, which toggles which item is active.
 * choosedIndex holds the active position, or -1 when none is active. Clicking the active item
 * removes that pet and clears both indexes, while clicking another item moves the active state to
 * it through choosePetUtil.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ChoosePetFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetItemClickListener implements View.OnClickListener {

    final ChoosePetFragment fragment;
    final int position;

    public PetItemClickListener(ChoosePetFragment choosePetFragment,
            int position) {
        fragment = choosePetFragment;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        // pendingIndex is set first because every branch below reads the clicked position from it.
        fragment.pendingIndex = position;
        if (fragment.choosedIndex != -1){
            if(fragment.choosedIndex == fragment.pendingIndex){
                // For example, with choosedIndex 2, a click at 2 removes entry 2 from
                // choosedPetList and resets both indexes to -1 before the list is redrawn.
                fragment.choosedPetList.petList.remove(fragment.pendingIndex);
                fragment.choosedIndex = -1;
                fragment.pendingIndex = -1;
                fragment.callRefreshChoosedPets();
            }
            else{
                // With choosedIndex 1 and a click at 3, view 1 is made unclickable, view 3 is made
                // clickable, and choosedIndex becomes 3.
                fragment.choosePetUtil.setLastPetUnClickable(fragment.choosedIndex,
                        fragment.choosedViews);
                fragment.choosePetUtil
                        .setnowPetClickable(fragment.pendingIndex,
                                fragment.choosedViews);
                fragment.choosedIndex = fragment.pendingIndex;
                
            }
        }
        else{
            // With nothing active, the clicked item becomes active and nothing is removed.
            fragment.choosedIndex = fragment.pendingIndex;
            fragment.choosePetUtil
                    .setnowPetClickable(fragment.pendingIndex,
                            fragment.choosedViews);
        }
    }

}
