/*
 * Builds the red envelope sheet's close listener: after the VdsAgent hook, the click goes to the
 * sheet's static close handler with the sheet captured at creation and the tapped view.
 */
package unnamed;

import android.view.View;

import co.welvonix.view.share.RedEnvelopSharePopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Close button of the red envelope share sheet: closes the sheet and its activity.
 */
public final class RedEnvelopCloseListenerFactory implements View.OnClickListener {
    private final RedEnvelopSharePopupWindow pwin;

    private RedEnvelopCloseListenerFactory(RedEnvelopSharePopupWindow pwin) {
        this.pwin = pwin;
    }

    /**
     * Each call makes a new listener, so nothing is shared between sheets.
     */
    public static View.OnClickListener create(RedEnvelopSharePopupWindow pwin) {
        return new RedEnvelopCloseListenerFactory(pwin);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        RedEnvelopSharePopupWindow.closeFromClick(pwin, v);
    }
}
