/*
 * Click listener that hands a fixed activity and uid, together with the clicked view, to
 * Utils.onUserSpanClick, after first notifying VdsAgent of the click.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ActivityLinkClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final String uid;

    private ActivityLinkClickListener(BaseActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    /**
     * The only way to build one; it returns the plain View.OnClickListener type, and activity and
     * uid are kept exactly as passed, with no null check.
     */
    public static View.OnClickListener create(BaseActivity activity, String uid) {
        return new ActivityLinkClickListener(activity, uid);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked view is passed as well, along with the stored uid.
        Utils.onUserSpanClick(this.activity, uid, v);
    }
}
