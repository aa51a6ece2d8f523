/*
 * Click handler that opens the pet profile screen from the pet's activity, taking the id from the
 * chat info's petId.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ChatPet;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetProfileOpenListener implements View.OnClickListener {
    final ChatPet pet;
    final ChatInfo info;
    /**
     * Both references are held as given, so the petId used is whatever info holds at click time.
     */
    public PetProfileOpenListener(ChatPet pet, ChatInfo info) {
        this.pet = pet;
        this.info = info;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The navigation runs after VdsAgent has received the click.
        ActivityUtils.startPetProfileActivity(pet.mActivity, info.petId);
    }
}
