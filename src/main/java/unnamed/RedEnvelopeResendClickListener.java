package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatRedEnvelope;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Resend handler for a red envelope row: on click it asks the envelope's ChatActivity to resend
 * the item at the list position captured at construction.
 */
public class RedEnvelopeResendClickListener implements View.OnClickListener {
    final ChatRedEnvelope envelope;
    final View view;
    final int position;
    /**
     * The view and position are stored once and passed to resend unchanged on every click.
     */
    public RedEnvelopeResendClickListener(ChatRedEnvelope envelope, View view, int position) {
        this.envelope = envelope;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first, and mActivity then has to be a ChatActivity, or the cast
        // throws ClassCastException.
        VdsAgent.onClick(this, v);
        ((ChatActivity)envelope.mActivity).resend(view, position);
    }
}
