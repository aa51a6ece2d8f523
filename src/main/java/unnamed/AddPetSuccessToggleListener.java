/*
 * Click listener on AddPetSuccessActivity's share checkbox. Each click flips the source type
 * between 0 and 1 and swaps the checkbox image to match, so the value AddPetSuccessFinishHandler
 * reads follows what the user sees.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddPetSuccessToggleListener implements View.OnClickListener {
    final AddPetSuccessHttpHandler handler;

    AddPetSuccessToggleListener(AddPetSuccessHttpHandler handler) {
        this.handler = handler;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // flip the share flag between 0 and 1
        AddPetSuccessActivity.setSourceType(handler.activity, 1 - AddPetSuccessActivity.getSourceType(handler.activity));
        // For example, source type 1 becomes 0 and the checkbox_normal image is shown.
        if(AddPetSuccessActivity.getSourceType(handler.activity) == 1) {
            AddPetSuccessActivity.getCheckImage(handler.activity).setImageResource(R.drawable.checkbox_click);
        } else {
            AddPetSuccessActivity.getCheckImage(handler.activity).setImageResource(R.drawable.checkbox_normal);
        }
    }
}
