/*
 * Click listener on the food brand detail screen. It records the tap with the analytics hook and
 * then opens a fixed agreement page, with a fixed title, in the in-app web view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandDetailAgreementListener implements View.OnClickListener {

    final FoodBrandDetailActivity activity;

    public FoodBrandDetailAgreementListener(FoodBrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both the page address and the title are constants. The only thing taken from the
        // activity is its mActivity reference.
        ActivityUtils.startWelvonixWebViewActivity("http://client.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                "\u7528\u6237\u534f\u8bae", activity.mActivity);
    }
}
