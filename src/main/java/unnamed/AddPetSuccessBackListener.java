/*
 * Action-bar click listener made by AddPetSuccessHttpHandler. After VdsAgent sees the click, it
 * finishes the activity, which it reaches through the handler's package-visible field.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddPetSuccessBackListener implements View.OnClickListener {
    final AddPetSuccessHttpHandler handler;

    AddPetSuccessBackListener(AddPetSuccessHttpHandler handler) {
        this.handler = handler;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        handler.activity.finish();
    }
}
