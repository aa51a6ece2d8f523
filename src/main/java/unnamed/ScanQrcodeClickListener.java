/*
 * On click, after telling the GrowingIO agent, starts the photo picker from the scan activity with
 * the fixed argument 3.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.ScanQrcodeActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ScanQrcodeClickListener implements View.OnClickListener {
    final ScanQrcodeActivity activity;

    public ScanQrcodeClickListener(ScanQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startPickPhotoActivity(activity.mActivity, 3);
    }
}
