/*
 * Resend handler for an image row: on click it asks the image's ChatActivity to resend the item at
 * the list position captured when the listener was built.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatImage;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImageResendClickListener implements View.OnClickListener {
    final ChatImage image;
    final View view;
    final int position;
    /**
     * The view and position are fixed at construction and are passed unchanged to resend on every
     * click.
     */
    public ImageResendClickListener(ChatImage image, View view, int position) {
        this.image = image;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent receives the click first, and then the cast of mActivity to ChatActivity runs.
        VdsAgent.onClick(this, v);
        ((ChatActivity)image.mActivity).resend(view, position);
    }
}
