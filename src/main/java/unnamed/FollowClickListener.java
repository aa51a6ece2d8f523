/*
 * Click listener for a follow button. It passes the activity, image view, user and source captured
 * at construction to WelvonixViewUtil.follow, then logs an analytics event based on the source.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Sends a follow request through WelvonixViewUtil. It then logs an analytics event keyed by source:
 * 8, 3 and 1 each have an event, and other sources log nothing.
 */
public class FollowClickListener implements View.OnClickListener {
    final WelvonixViewUtil viewUtil;
    final BaseActivity activity;
    final ImageView imageView;
    final NewUser user;
    /**
     * Identifies where the button was shown. The same value goes to follow and picks the event
     * below.
     */
    final int source;
    public FollowClickListener(WelvonixViewUtil viewUtil, BaseActivity activity,
                               ImageView imageView, NewUser user, int source) {
        this.viewUtil = viewUtil;
        this.activity = activity;
        this.imageView = imageView;
        this.user = user;
        this.source = source;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Records the click with the GrowingIO agent before any app logic runs.
        VdsAgent.onClick(this, v);
        // The follow request starts before the event is logged, so a matched click logs its event
        // whatever the request's later outcome.
        WelvonixViewUtil.follow(viewUtil, activity, imageView, user, source);
        if (source == 8) {
            Utils.reportEventToUmeng("互帮互助页：点击关注的数量");
        } else if (source == 3) {
            Utils.reportEventToUmeng("他人资料：点击关注按钮的数量");
        } else if (source == 1) {
            Utils.reportEventToUmeng("精选页：关注量");
        }
    }
}
