/*
 * Counts clicks on an About screen view by raising a counter kept on the activity; the long-click
 * handler reads that same counter and resets it.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.setting.AboutActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    public AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The count lives on the activity, so it grows with each click until a long press sets it
        // back to zero.
        AboutActivity.incrementClickCount(activity);
    }
}
