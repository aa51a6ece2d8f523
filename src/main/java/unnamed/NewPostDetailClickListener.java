/*
 * Starts the photo detail activity for a post's post_id, but only when the owning util is not in
 * list mode. It then reports an analytics event picked by the position code the listener was built
 * with.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPostDetailClickListener implements View.OnClickListener {
    final NewPostListUtil util;
    final NewPost post;
    final int position;

    public NewPostDetailClickListener(NewPostListUtil util, NewPost post, int pos){
        this.util = util;
        this.post = post;
        this.position = pos;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // In list mode the tap does nothing beyond the tracking call above: no screen starts and
        // no event is reported.
        if (!NewPostListUtil.isInListMode(util)) {
            ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(util),
                    this.post.post_id,
                    2);

            // Codes 1 to 4 each map to their own event label; any other code starts the screen
            // silently.
            if (this.position == 2) {
                Utils.reportEventToUmeng("个人页：点击列表中的图片、文字，进入post页面的数量");
            } else if (this.position == 3) {
                Utils.reportEventToUmeng("他人资料：点击列表中的图片、文字，进入post页面的数量");
            } else if (this.position == 4) {
                Utils.reportEventToUmeng("关注页：进入post页面数量");
            } else if (this.position == 1) {
                Utils.reportEventToUmeng("精选页：进入post页面数量");
            }
        }
    }
}
