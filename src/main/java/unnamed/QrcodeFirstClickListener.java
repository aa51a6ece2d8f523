/*
 * Click handler for QrcodeActivity, made by the create factory. It reports the click to the
 * GrowingIO agent, then hands the activity and the clicked view to QrcodeActivity.onScanClickFrom,
 * which performs the action.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.QrcodeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class QrcodeFirstClickListener implements View.OnClickListener {

    private final QrcodeActivity activity;

    private QrcodeFirstClickListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(QrcodeActivity activity) {
        return new QrcodeFirstClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        QrcodeActivity.onScanClickFrom(activity, view);
    }
}
