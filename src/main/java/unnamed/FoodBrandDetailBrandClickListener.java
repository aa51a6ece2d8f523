/*
 * Click listener that moves from the brand detail screen to the food brand list. It passes the
 * detail screen's species id and a fixed mode value of 1.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandDetailBrandClickListener implements View.OnClickListener {

    final FoodBrandDetailActivity activity;

    public FoodBrandDetailBrandClickListener(FoodBrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The species id is read from the activity at tap time, not when the listener is created.
        ActivityUtils.startFoodBrandListActivity(activity.mActivity,
                FoodBrandDetailActivity.speciesIdOf(activity), 1);
    }
}
