/*
 * Click listener that RecommendAwardHttpHandler sets on the invite-friend text when the response
 * holds a red envelope. It keeps that envelope and, on click after VdsAgent, calls
 * handler.shareRedEnvelope to open the share window with its fields.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.RedEnvelope;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


final class RedEnvelopeClickListener implements View.OnClickListener {
    private final RecommendAwardHttpHandler handler;
    private final RedEnvelope envelope;

    private RedEnvelopeClickListener(RecommendAwardHttpHandler handler, RedEnvelope envelope) {
        this.handler = handler;
        this.envelope = envelope;
    }

    public static View.OnClickListener create(RecommendAwardHttpHandler handler, RedEnvelope envelope) {
        return new RedEnvelopeClickListener(handler, envelope);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        handler.shareRedEnvelope(envelope, v);
    }
}
