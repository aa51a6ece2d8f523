/*
 * Sends clicks to MainPageActivity.onChooseCategoryClick with the activity captured at creation
 * and the clicked view, once VdsAgent.onClick has been given the click; the private constructor
 * leaves create as the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MainPageActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Lambda replacement: MainPageActivity::onChooseCategoryClick
 */
public final class MainPageFirstClickListener implements View.OnClickListener {

    private final MainPageActivity activity;

    private MainPageFirstClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainPageActivity activity) {
        return new MainPageFirstClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MainPageActivity.onChooseCategoryClick(activity, v);
    }
}
