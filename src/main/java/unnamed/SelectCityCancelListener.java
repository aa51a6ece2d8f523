/*
 * Closes the city picker screen on click without calling setResult, so no province or city is sent
 * back.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectCityActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectCityCancelListener implements View.OnClickListener {

    final SelectCityActivity activity;

    public SelectCityCancelListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The picker values are never read on this path.
        activity.finish();
    }
}
