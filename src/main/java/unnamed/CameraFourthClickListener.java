/*
 * Routes clicks on a camera-screen view to CameraActivity.callOnSwitchCameraClick for the held
 * activity, after first reporting the click to VdsAgent. The constructor is private, so instances
 * come only from create.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.CameraActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class CameraFourthClickListener implements View.OnClickListener {
    private final CameraActivity activity;

    private CameraFourthClickListener(final CameraActivity activity){
        this.activity = activity;
    }

    public static View.OnClickListener create(final CameraActivity activity){
        return new CameraFourthClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported before the handler runs, so it is recorded even if the handler
        // throws.
        VdsAgent.onClick(this, view);
        CameraActivity.callOnSwitchCameraClick(activity, view);
    }
}
