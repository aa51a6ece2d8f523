/*
 * Click handler for a back control: unless the explode flag throws first, it always finishes the
 * captured activity, and before that it may flag that the main page is awaited and show a tip
 * toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BackPressListener implements View.OnClickListener {
    final BaseActivity activity;

    public BackPressListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // When the application's explode flag is set, the click throws a RuntimeException and the
        // activity is not finished.
        if (WelvonixApplication.getIsExplode()) {
            throw new RuntimeException("BOOM!");
        }
        boolean canBack = activity.getWelvonixApplication().saveBackTime();
        // The activity's back-to-main flag and the application's canBack result must both be true
        // before the waiting flag is set and the tip shown.
        if (BaseActivity.getIsBackToMainpage(activity) && canBack) {
            // The matching getter, getWaitingForMainpage, is what MainPageLongClickListener checks
            // before opening the main page.
            BaseActivity.setWaitingForMainpage(activity, true);
            Toast toast = Toast.makeText(activity.context, R.string.back_tip,
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
        // finish runs whether or not the tip toast was shown.
        activity.finish();
    }
}
