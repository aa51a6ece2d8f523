/*
 * Closes the species picker screen on click without calling setResult, so no species is sent back.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectSpeciesActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectSpeciesCancelListener implements View.OnClickListener {

    final SelectSpeciesActivity activity;

    public SelectSpeciesCancelListener(SelectSpeciesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Nothing is read or returned here.
        activity.finish();
    }

}
