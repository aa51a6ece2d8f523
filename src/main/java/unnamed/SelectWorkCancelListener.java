/*
 * Closes the work picker screen on click without calling setResult, so no work choice is sent
 * back.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectWorkActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectWorkCancelListener implements View.OnClickListener {

    final SelectWorkActivity activity;

    public SelectWorkCancelListener(SelectWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Neither picker value is read on this path.
        activity.finish();
    }
}
