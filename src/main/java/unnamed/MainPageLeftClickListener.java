/*
 * Turns a tap on the main page's message icon into a call of its static handler, passing the page
 * captured at creation and the tapped view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MainPageActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Lambda replacement: MainPageActivity::onMessageIconClick
 */
public final class MainPageLeftClickListener implements View.OnClickListener {

    private final MainPageActivity activity;

    private MainPageLeftClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainPageActivity activity) {
        return new MainPageLeftClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The hook runs before the handler, so it has already seen the click even if the handler
        // throws.
        VdsAgent.onClick(this, v);
        MainPageActivity.onMessageIconClick(activity, v);
    }
}
