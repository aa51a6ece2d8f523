/*
 * Click handler for a newly found pet. It adds the pet, converted by ChoosePetUtil.getMarkPet, to
 * the chosen pets and then ends search mode by emptying the stored query and the search field.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.post.ChoosePetFragment;
import co.welvonix.welvonix.post.ChoosePetUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPetClickListener implements View.OnClickListener{

    final ChoosePetFragment fragment;
    final NewPet pet;

    public NewPetClickListener(ChoosePetFragment choosePetFragment,
            NewPet mMarkPet) {
        fragment = choosePetFragment;
        pet = mMarkPet;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        fragment.callAddChoosedPet(ChoosePetUtil.getMarkPet(pet));
        // Unlike MarkPetClickListener, this resets the search state without checking searchMode
        // and does not refresh the frequent pets.
        fragment.searchMode = false;
        fragment.searchText = "";
        fragment.searchEdit.setText("");
    }

}
