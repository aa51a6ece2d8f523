/*
 * Click listener that records the click with GrowingIO and then calls
 * WelvonixViewUtil.showUnfollowDialog with the captured activity, image view, user and source.
 * Unlike FollowClickListener, it logs no analytics event of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShowUnfollowDialogListener implements View.OnClickListener {
    final WelvonixViewUtil viewUtil;
    final BaseActivity activity;
    final ImageView imageView;
    final NewUser user;
    /**
     * Not inspected here. It is only forwarded to showUnfollowDialog.
     */
    final int source;
    public ShowUnfollowDialogListener(WelvonixViewUtil viewUtil, BaseActivity activity,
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
        VdsAgent.onClick(this, v);
        WelvonixViewUtil.showUnfollowDialog(viewUtil, activity, imageView, user, source);
    }
}
