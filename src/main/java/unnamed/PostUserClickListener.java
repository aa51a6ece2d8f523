/*
 * Handles a tap on a post's user area. For a radar post it sends a topic event when the radar id
 * matches one of two fixed ids, then opens PetRadarActivity. Any other post opens its author's
 * profile screen by uid.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.post.PetRadarActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostUserClickListener implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;
    final NewPost post;

    public PostUserClickListener(NewPostListUtil newPostListUtil, NewPost post) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (Utils.isRadarPost(post.post_id)) {
            if (post.radar_id.contains("57c50103ab13521e4a2fa747")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因往期button");
            } else if (post.radar_id.contains("57cf8aaaab13527183ef3baf")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项button");
            }
            // Radar posts open the general radar screen, not one tied to this post, the same
            // screen RadarButtonClickListener opens.
            ActivityUtils.startActivity(NewPostListUtil.getActivity(newPostListUtil), PetRadarActivity.class);
        } else {
            ActivityUtils.startUserProfileActivity(NewPostListUtil.getActivity(newPostListUtil), post.user.uid);
        }
    }
}
