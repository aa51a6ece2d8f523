/*
 * Sends the chosen work and sub-work values back to the calling screen and closes the work picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectWorkActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectWorkConfirmListener implements View.OnClickListener {

    final SelectWorkActivity activity;

    public SelectWorkConfirmListener(SelectWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both values are raw NumberPicker values, i.e. the selected positions, returned as is.
        int workId =
                SelectWorkActivity.getWorkPicker(activity).getValue();
        int subworkId =
                SelectWorkActivity.getSubWorkPicker(activity).getValue();

        Intent i = new Intent();
        i.putExtra("workId", workId);
        i.putExtra("subworkId", subworkId);
        // Set before finish so the caller receives workId and subworkId with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

}
