/*
 * The factory hands out a listener bound to one share sheet: each click is reported to VdsAgent
 * and then passed to BaseSharePopupWindow.dismissFromClick with that sheet and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.view.share.BaseSharePopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Close button of a share sheet: dismisses the sheet.
 */
public final class CloseClickListenerFactory implements View.OnClickListener {
    private final BaseSharePopupWindow pwin;

    private CloseClickListenerFactory(BaseSharePopupWindow pwin) {
        this.pwin = pwin;
    }

    public static View.OnClickListener create(BaseSharePopupWindow pwin) {
        return new CloseClickListenerFactory(pwin);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The static helper receives the sheet explicitly, because this listener holds no other
        // reference to it.
        BaseSharePopupWindow.dismissFromClick(pwin, v);
    }
}
