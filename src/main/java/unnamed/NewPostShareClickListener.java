/*
 * Click listener that calls the util's instance method showSharePopupWindow with the captured
 * holder and post, rather than going through a static helper.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPostShareClickListener implements View.OnClickListener {
    final NewPostListUtil util;
    final NewPostHolder holder;
    final NewPost post;

    public NewPostShareClickListener(NewPostListUtil util, NewPostHolder holder, NewPost post) {
        this.util = util;
        this.holder = holder;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null util throws NullPointerException here, since the instance call dereferences it
        // directly.
        util.showSharePopupWindow(this.holder,
                this.post,
                17);
    }
}
