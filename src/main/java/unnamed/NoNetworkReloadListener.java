/*
 * Click listener for an activity's no-network view: it hides that view, then asks the activity to
 * reload.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NoNetworkReloadListener implements View.OnClickListener {
    final BaseActivity activity;

    public NoNetworkReloadListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hiding comes before reloading, so anything onReload shows is not hidden afterwards by
        // this click.
        activity.hideNoNetwork(); activity.onReload();
    }
}
