/*
 * Handles taps on a post's comment control. In list mode it only passes the tap to the wrapped
 * listener. Otherwise a radar post opens the radar detail screen, and any other post opens the
 * photo detail screen and then sends an analytics event picked by the source code. Every screen
 * launch goes through the activity held by the shared NewPostListUtil.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommentClickListener implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;
    final View.OnClickListener delegate;
    final NewPost post;
    /**
     * Numeric code for the screen the list is shown on; it decides both the extra passed to the
     * photo detail screen and which analytics event is sent.
     */
    final int source;

    public CommentClickListener(NewPostListUtil newPostListUtil, View.OnClickListener delegate, NewPost post, int source) {
        this.newPostListUtil = newPostListUtil;
        this.delegate = delegate;
        this.post = post;
        this.source = source;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // GrowingIO click tracking runs before any branch, so the tap is recorded even when it is
        // only passed to the delegate.
        VdsAgent.onClick(this, view);
        if (NewPostListUtil.isInListMode(newPostListUtil))
            delegate.onClick(view);
        else {

            if (Utils.isRadarPost(post.post_id)) {
                // Only the two fixed radar ids send a topic event; any other radar post opens its
                // detail screen without one.
                if (post.radar_id.contains("57c50103ab13521e4a2fa747")) {
                    Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因点击量");
                } else if (post.radar_id.contains("57cf8aaaab13527183ef3baf")) {
                    Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项点击量");
                }
                // The third argument is true here, while the plain item tap in
                // PostItemClickListener passes false to the same launcher.
                ActivityUtils.startNewPetRadarDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.radar_id, true, false);
            } else {
                // Sources 1, 2, 3, 4 and 15 open the detail screen with an isShowSoftware extra
                // set to true. Source 15, for example, gets the extra but has no branch below, so
                // it sends no event.
                if (source == 1 || source == 4 ||
                        source == 15 || source == 3 || source == 2) {
                    ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.post_id, 2, "isShowSoftware", true);
                } else {
                    ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.post_id, 2);
                }

                if (source == 2) {
                    Utils.reportEventToUmeng("个人页：点击列表中的评论按钮的数量");
                } else if (source == 3) {
                    Utils.reportEventToUmeng("他人资料：点击列表中评论按钮的数量");
                } else if (source == 4) {
                    Utils.reportEventToUmeng("关注页：评论按钮点击数");
                } else if (source == 1) {
                    Utils.reportEventToUmeng("精选页：评论按钮点击数");
                }
            }
        }
    }
}
