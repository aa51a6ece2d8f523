/*
 * Closes the age picker screen on click without calling setResult, so no age is sent back.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectAgeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectAgeCancelListener implements View.OnClickListener {

    final SelectAgeActivity activity;

    public SelectAgeCancelListener(SelectAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // No Intent is built here, unlike the confirm path.
        activity.finish();
    }

}
