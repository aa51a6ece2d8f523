/*
 * Click handler for a pet row. It adds the pet, converted by ChoosePetUtil.getMarkPet, to the
 * chosen pets, and if a search is active it leaves search mode by clearing the stored and typed
 * query and refreshing the frequent pets.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.welvonix.post.ChoosePetFragment;
import co.welvonix.welvonix.post.ChoosePetUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MarkPetClickListener implements View.OnClickListener{

    final ChoosePetFragment fragment;
    final MarkPet pet;

    public MarkPetClickListener(ChoosePetFragment choosePetFragment,
            MarkPet mMarkPet) {
        fragment = choosePetFragment;
        pet = mMarkPet;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        fragment.callAddChoosedPet(ChoosePetUtil.getMarkPet(pet.pet));
        // Outside search mode the pet is only added, and nothing is refreshed here.
        if(fragment.searchMode){
            fragment.searchMode = false;
            // Both the stored query and the text in the field are emptied before the frequent list
            // is redrawn.
            fragment.searchText = "";
            fragment.searchEdit.setText("");
            fragment.callRefreshFrequentPets();
        }
    }

    
}
