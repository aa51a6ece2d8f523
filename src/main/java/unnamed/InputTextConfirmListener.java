/*
 * Confirm button for the text input screen. Text longer than the limit is rejected with a toast
 * and the screen stays open. Otherwise the text and the input type are returned to the caller and
 * the screen closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.InputTextActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InputTextConfirmListener implements View.OnClickListener {

    final InputTextActivity activity;

    public InputTextConfirmListener(InputTextActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Length is counted in Java chars. For example, with a limit of 10, 10 characters pass and
        // 11 are rejected.
        if (InputTextActivity.numLimitOf(activity) < InputTextActivity.inputEditOf(activity).getText().toString().length()) {
            Toast toast = Toast.makeText(activity.context, R.string.word_length_exceeded, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        // The result carries "input_type" next to "text". Both are read from the activity when the
        // user confirms.
        Intent data = new Intent();
        data.putExtra("input_type", InputTextActivity.inputTypeOf(activity));
        data.putExtra("text", InputTextActivity.inputEditOf(activity).getText().toString());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
