/*
 * Wraps a share sheet and one item name into a click listener, so every item of the sheet can use
 * the same handler and still tell it which item was tapped.
 */
package unnamed;

import android.view.View;

import co.welvonix.view.share.BaseSharePopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * One item of a share sheet: passes the item's name ("weibo", "weixin_chat", ...) to the sheet.
 */
public final class ItemClickListenerFactory implements View.OnClickListener {
    private final BaseSharePopupWindow pwin;
    private final String item;

    private ItemClickListenerFactory(BaseSharePopupWindow pwin, String item) {
        this.pwin = pwin;
        this.item = item;
    }

    /**
     * Each call makes a new listener; the item string is kept as given and passed on unchanged.
     */
    public static View.OnClickListener create(BaseSharePopupWindow pwin, String item) {
        return new ItemClickListenerFactory(pwin, item);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        BaseSharePopupWindow.itemClickFromListener(pwin, item, v);
    }
}
