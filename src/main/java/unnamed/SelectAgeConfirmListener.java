/*
 * Returns the age picked on the age picker to the calling screen and closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectAgeActivity;
import co.welvonix.utils.Constants;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectAgeConfirmListener implements View.OnClickListener {

    final SelectAgeActivity activity;

    public SelectAgeConfirmListener(SelectAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The picker index becomes the returned age, except the last index, which becomes -1: if
        // AGES held 11 entries, index 10 yields -1 and index 4 yields 4.
        int ageIndex = SelectAgeActivity.getAgePicker(activity).getValue();
        // 最后一项用-1表示
        int age = ageIndex == Constants.AGES.length - 1 ? -1 : ageIndex;

        Intent i = new Intent();
        i.putExtra("age", age);
        // setResult must come before finish for the caller to receive the age extra with
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
