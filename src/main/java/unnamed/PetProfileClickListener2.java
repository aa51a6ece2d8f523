/*
 * Click listener that starts the pet profile activity for a MarkPet, using the activity taken from
 * the util at click time.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetProfileClickListener2 implements View.OnClickListener {
    final NewPostListUtil util;
    final MarkPet pet;

    public PetProfileClickListener2(NewPostListUtil util, MarkPet pet) {
        this.util = util;
        this.pet = pet;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The id is read through pet.pet.pet_id, so both the MarkPet and its nested pet must be
        // non-null when tapped.
        ActivityUtils.startPetProfileActivity(NewPostListUtil.getActivity(util), this.pet.pet.pet_id);
    }
}
