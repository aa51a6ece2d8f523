package unnamed;

import android.view.View;

import co.welvonix.welvonix.CameraActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Forwards a click on the activity's close control to CameraActivity.
 */
public final class CameraSecondClickListener implements View.OnClickListener {
    private final CameraActivity activity;

    private CameraSecondClickListener(final CameraActivity activity){
        this.activity = activity;
    }

    public static View.OnClickListener create(final CameraActivity activity){
        return new CameraSecondClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics hook is reported before the activity handles the click.
        VdsAgent.onClick(this, view);
        CameraActivity.callOnCloseClick(activity, view);
    }
}
