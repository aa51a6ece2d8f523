/*
 * Stateless click listener kept as one shared static instance. Each tap is reported to the
 * GrowingIO agent, and then the tapped view itself is handed to NewPostListUtil.hideViewStatic.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostSingletonClickListener implements View.OnClickListener {
    private static final NewPostSingletonClickListener instance = new NewPostSingletonClickListener();

    private NewPostSingletonClickListener() {
        // Nothing to do here
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewPostListUtil.hideViewStatic(v);
    }
}
