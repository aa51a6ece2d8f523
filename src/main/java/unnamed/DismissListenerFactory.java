package unnamed;

import android.widget.PopupWindow;

import co.welvonix.view.share.RedEnvelopSharePopupWindow;

/**
 * Any dismiss of the red envelope share sheet closes its activity, unless an item was picked.
 */
public final class DismissListenerFactory implements PopupWindow.OnDismissListener {
    private final RedEnvelopSharePopupWindow pwin;

    private DismissListenerFactory(RedEnvelopSharePopupWindow pwin) {
        this.pwin = pwin;
    }

    public static PopupWindow.OnDismissListener create(RedEnvelopSharePopupWindow pwin) {
        return new DismissListenerFactory(pwin);
    }

    @Override
    public void onDismiss() {
        // Fires on every dismiss, whatever caused it, so closeFromListener sees clicks and outside
        // touches alike.
        RedEnvelopSharePopupWindow.closeFromListener(pwin);
    }
}
