/*
 * Click handler that opens the pet profile screen from the pet's activity, using the pet id read
 * from the chat info.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ChatPet;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetProfileClickListener implements View.OnClickListener {
    final ChatPet pet;
    final ChatInfo info;
    /**
     * info is kept by reference, so petId is read when the click happens, not when the listener is
     * built.
     */
    public PetProfileClickListener(ChatPet pet, ChatInfo info) {
        this.pet = pet;
        this.info = info;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null info would throw NullPointerException here.
        ActivityUtils.startPetProfileActivity(pet.mActivity, info.petId);
    }
}
