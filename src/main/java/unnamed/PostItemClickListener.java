/*
 * Handles a tap on a post's picture or text and opens the matching screen. Radar posts go to the
 * radar detail screen, list mode opens the upload detail screen for the picture, and otherwise the
 * photo detail screen opens and an analytics event is picked by type.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostItemClickListener implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;
    final NewPost post;
    final int type;

    public PostItemClickListener(NewPostListUtil newPostListUtil, NewPost post, int type) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
        this.type = type;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (Utils.isRadarPost(post.post_id)) {
            // Only the two fixed radar ids send a topic event before the screen opens.
            if (post.radar_id.contains("57c50103ab13521e4a2fa747")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因点击量");
            } else if (post.radar_id.contains("57cf8aaaab13527183ef3baf")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项点击量");
            }
            ActivityUtils.startNewPetRadarDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.radar_id, false, false);
        } else if (NewPostListUtil.isInListMode(newPostListUtil)) {
            ActivityUtils.startUploadPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.pic + "/AndroidHQ");
        } else {
            // A repost opens its root post's detail, so the tap shows the original post rather
            // than the repost.
            if (Utils.isRepost(post)) {
                ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.root_post_id, 2);
            } else {
                ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.post_id, 2);
            }

            // Types 1 to 4 each send one event; any other type opens the screen without one.
            if (type == 2) {
                Utils.reportEventToUmeng("个人页：点击列表中的图片、文字，进入post页面的数量");
            } else if (type == 3) {
                Utils.reportEventToUmeng("他人资料：点击列表中的图片、文字，进入post页面的数量");
            } else if (type == 4) {
                Utils.reportEventToUmeng("关注页：进入post页面数量");
            } else if (type == 1) {
                Utils.reportEventToUmeng("精选页：进入post页面数量");
            }
        }
    }
}
