/*
 * Click handler that reports the click to VdsAgent and then finishes the SelectPetActivity it was
 * built with; it keeps no other state.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.SelectPetActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FinishActivityClickListener implements View.OnClickListener {

    final SelectPetActivity activity;

    public FinishActivityClickListener(SelectPetActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }

}
