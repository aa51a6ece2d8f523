/*
 * Resend handler for a pet row: on click it asks the pet's ChatActivity to resend the item at the
 * list position captured at construction.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatPet;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetResendClickListener implements View.OnClickListener {
    final ChatPet pet;
    final View view;
    final int position;
    /**
     * The view and position never change after construction.
     */
    public PetResendClickListener(ChatPet pet, View view, int position) {
        this.pet = pet;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first, and a mActivity that is not a ChatActivity then throws
        // ClassCastException.
        VdsAgent.onClick(this, v);
        ((ChatActivity)pet.mActivity).resend(view, position);
    }
}
