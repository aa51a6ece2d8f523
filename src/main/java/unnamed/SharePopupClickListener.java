/*
 * Opens the share popup for a post when its view is clicked. The post and list position are read
 * from the NewPostImageListener at click time, not at construction, and are passed with the holder
 * to NewPostListUtil.showSharePopupWindow.
 */
package unnamed;

import android.view.View;

import co.welvonix.listeners.NewPostImageListener;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SharePopupClickListener implements View.OnClickListener {
    final NewPostImageListener listener;
    final NewPostListUtil util;
    final NewPostHolder holder;

    public SharePopupClickListener(NewPostImageListener listener, NewPostListUtil util, NewPostHolder holder) {
        this.listener = listener;
        this.util = util;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the popup opens.
        VdsAgent.onClick(this, v);
        this.util.showSharePopupWindow(holder, NewPostImageListener.getPost(listener), NewPostImageListener.getPosition(listener));
    }
}
