/*
 * Click listener bound to one menu index; a click passes the StikerUtil, that index and the
 * clicked view to StikerUtil.onMenuItemClickOf.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.StikerUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class StikerTabClickListener implements View.OnClickListener {
    private final StikerUtil stikerUtil;
    private final int index;

    private StikerTabClickListener(StikerUtil stikerUtil, int index) {
        this.stikerUtil = stikerUtil;
        this.index = index;
    }

    /**
     * The index is fixed for the life of the listener, so each menu item needs its own instance.
     */
    public static View.OnClickListener create(StikerUtil stikerUtil, int index) {
        return new StikerTabClickListener(stikerUtil, index);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        StikerUtil.onMenuItemClickOf(stikerUtil, this.index, v);
    }
}
