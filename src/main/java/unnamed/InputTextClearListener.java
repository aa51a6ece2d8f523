/*
 * Clear button for the text input screen. After the analytics hook records the tap, the input
 * field is emptied.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.InputTextActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InputTextClearListener implements View.OnClickListener {

    final InputTextActivity activity;

    public InputTextClearListener(InputTextActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // setText notifies the field's text watchers, so anything that tracks the content updates
        // as well.
        InputTextActivity.inputEditOf(activity).setText("");
    }
}
