package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ChatRedEnvelope;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler for a red envelope, made only through create: on click it sends the envelope, the
 * chat info and the clicked view to ChatRedEnvelope.handleRightClick.
 */
public final class RedEnvelopeSecondaryClickListener implements View.OnClickListener {
    private final ChatRedEnvelope envelope;
    private final ChatInfo info;
    /**
     * The private constructor leaves create as the only way to build one, and the listener is
     * returned as a plain View.OnClickListener.
     */
    private RedEnvelopeSecondaryClickListener(ChatRedEnvelope envelope, ChatInfo info) {
        this.envelope = envelope;
        this.info = info;
    }
    public static View.OnClickListener create(ChatRedEnvelope envelope, ChatInfo info) {
        return new RedEnvelopeSecondaryClickListener(envelope, info);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This calls handleRightClick, while RedEnvelopeActionClickListener calls handleLeftClick
        // with the same three arguments.
        ChatRedEnvelope.handleRightClick(envelope, info, v);
    }
}
