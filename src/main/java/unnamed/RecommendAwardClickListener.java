/*
 * Click listener for RecommendAwardActivity. It passes the click to VdsAgent and then to
 * RecommendAwardActivity.handleOrdersClick with the activity and the clicked view. The constructor
 * is private, so instances come only from create.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.RecommendAwardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class RecommendAwardClickListener implements View.OnClickListener {
    private final RecommendAwardActivity activity;

    private RecommendAwardClickListener(RecommendAwardActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RecommendAwardActivity activity) {
        return new RecommendAwardClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    RecommendAwardActivity.handleOrdersClick(activity, v);
    }
}
