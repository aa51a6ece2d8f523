/*
 * Click handler for the add-pet footer in the pet picker: it reports the click to VdsAgent, then
 * starts the add-pet screen from the SelectPetActivity held by the outer PetListHandler2.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.SelectPetActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddPetClickListener2 implements View.OnClickListener {

    final PetListHandler2 outer;

    AddPetClickListener2(PetListHandler2 outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startAddPetActivityFromSelectPetActivity(SelectPetActivity.getActivity(outer.activity));
    }

}
