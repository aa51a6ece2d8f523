/*
 * Resend handler for a pet image row: on click it asks the ChatActivity behind the image to resend
 * the item at the captured list position.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatPetImage;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetImageResendClickListener implements View.OnClickListener {
    final ChatPetImage image;
    final View view;
    final int position;
    /**
     * The view and position are stored once, so every click resends the same captured position.
     */
    public PetImageResendClickListener(ChatPetImage image, View view, int position) {
        this.image = image;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before mActivity is cast to ChatActivity, and that cast
        // throws for any other activity type.
        VdsAgent.onClick(this, v);
        ((ChatActivity)image.mActivity).resend(view, position);
    }
}
