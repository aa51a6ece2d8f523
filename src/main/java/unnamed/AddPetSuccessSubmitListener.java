/*
 * Commit-button listener made by AddPetSuccessHttpHandler. After VdsAgent sees the click, it calls
 * AddPetSuccessActivity.callFollowSelectedPets on the handler's activity, which holds the
 * selection flags.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddPetSuccessSubmitListener implements View.OnClickListener {
    final AddPetSuccessHttpHandler handler;

    AddPetSuccessSubmitListener(AddPetSuccessHttpHandler handler) {
        this.handler = handler;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AddPetSuccessActivity.callFollowSelectedPets(handler.activity);
    }
}
