/*
 * Click listener that records the click with GrowingIO and opens VipInfoActivity from the captured
 * activity. It then logs an analytics event based on the source: 2 and 3 each have their own
 * event, and other values log nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.VipInfoActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VipInfoClickListener implements View.OnClickListener {
    final WelvonixViewUtil viewUtil;
    final BaseActivity activity;
    /**
     * Only picks the analytics event. The activity opens for every source value.
     */
    final int source;
    public VipInfoClickListener(WelvonixViewUtil viewUtil, BaseActivity activity, int source) {
        this.viewUtil = viewUtil;
        this.activity = activity;
        this.source = source;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The activity is started before the event is logged, so an unmatched source still opens
        // it.
        ActivityUtils.startActivity(activity, VipInfoActivity.class);
        if (source == 2) {
            Utils.reportEventToUmeng("个人页：点击认证图标的数量");
        } else if (source == 3) {
            Utils.reportEventToUmeng("他人资料：点击认证图标的数量");
        }
    }
}
