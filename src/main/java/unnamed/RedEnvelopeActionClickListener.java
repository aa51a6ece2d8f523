package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ChatRedEnvelope;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler for a red envelope, made only through create: on click it gives the envelope, the
 * chat info and the clicked view to ChatRedEnvelope.handleLeftClick.
 */
public final class RedEnvelopeActionClickListener implements View.OnClickListener {
    private final ChatRedEnvelope envelope;
    private final ChatInfo info;
    /**
     * The constructor is private, so instances come only from create, which returns the plain
     * View.OnClickListener type.
     */
    private RedEnvelopeActionClickListener(ChatRedEnvelope envelope, ChatInfo info) {
        this.envelope = envelope;
        this.info = info;
    }
    public static View.OnClickListener create(ChatRedEnvelope envelope, ChatInfo info) {
        return new RedEnvelopeActionClickListener(envelope, info);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The view forwarded here is the one that was clicked, and VdsAgent has already received
        // the click.
        ChatRedEnvelope.handleLeftClick(envelope, info, v);
    }
}
