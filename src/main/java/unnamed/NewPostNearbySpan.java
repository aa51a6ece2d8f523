/*
 * Clickable text span that, when tapped, calls ActivityUtils.startNearByActivity with the activity
 * obtained from the util and the post captured at construction.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPostNearbySpan extends ClickableSpan {
    final NewPostListUtil util;
    final NewPost post;

    public NewPostNearbySpan(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // The activity is fetched from the util at click time, not at construction.
        ActivityUtils.startNearByActivity(NewPostListUtil.getActivity(util), this.post);
    }
}
