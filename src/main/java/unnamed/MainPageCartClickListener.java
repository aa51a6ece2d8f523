/*
 * Binds a main page to a click listener that, after the VdsAgent click hook, calls the page's
 * static cart handler with the page and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MainPageActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Lambda replacement: MainPageActivity::onCartClick
 */
public final class MainPageCartClickListener implements View.OnClickListener {

    private final MainPageActivity activity;

    private MainPageCartClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new wrapper, so two created listeners are never the same object.
     */
    public static View.OnClickListener create(MainPageActivity activity) {
        return new MainPageCartClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MainPageActivity.onCartClick(activity, v);
    }
}
