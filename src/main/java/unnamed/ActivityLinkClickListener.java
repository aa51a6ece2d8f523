package unnamed;

import android.view.View;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for a user link span; it holds the activity and the link text captured at
 * creation.
 */
public final class ActivityLinkClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final String text;

    private ActivityLinkClickListener(BaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static View.OnClickListener create(BaseActivity activity, String text) {
        return new ActivityLinkClickListener(activity, text);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked view is passed as well, along with the stored text.
        Utils.onUserSpanClick(this.activity, text, v);
    }
}
