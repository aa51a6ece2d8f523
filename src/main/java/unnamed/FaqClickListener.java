/*
 * A click listener that holds one OrderDetailLoadHandler. Each click is passed to VdsAgent and
 * then to the handler's package-private onFaqClick. OrderDetailLoadHandler.onSuccess attaches one
 * of these to text_tel.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FaqClickListener implements View.OnClickListener {
    private final OrderDetailLoadHandler handler;

    private FaqClickListener(OrderDetailLoadHandler handler) {
        this.handler = handler;
    }

    public static View.OnClickListener create(OrderDetailLoadHandler handler) {
        return new FaqClickListener(handler);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        handler.onFaqClick(view);
    }
}
