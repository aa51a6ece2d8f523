/*
 * Handles a tap on a post's author area. Posts that Utils.isRadarPost accepts start
 * PetRadarActivity, and for two specific radar ids an analytics event is logged first. Every other
 * post starts the user profile activity for post.user.uid, then logs an event chosen by the
 * position code given to the constructor.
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

public class NewPostAuthorClickListener implements View.OnClickListener {
    final NewPostListUtil util;
    final NewPost post;
    final int position;

    public NewPostAuthorClickListener(NewPostListUtil util, NewPost post, int pos){
        this.util = util;
        this.post = post;
        this.position = pos;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(Utils.isRadarPost(this.post.post_id)){
            // Matching is by substring containment on radar_id. An id that matches neither
            // constant still starts the radar screen, just without an event.
            if (this.post.radar_id.contains("57c50103ab13521e4a2fa747")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因往期button");
            } else if (this.post.radar_id.contains("57cf8aaaab13527183ef3baf")) {
                Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项button");
            }

            ActivityUtils.startActivity(NewPostListUtil.getActivity(util), PetRadarActivity.class);
        }else {
            ActivityUtils.startUserProfileActivity(NewPostListUtil.getActivity(util),
                    this.post.user.uid);
            // Position codes other than 4 and 1 start the profile without reporting anything.
            if (this.position == 4) {
                Utils.reportEventToUmeng("关注页：从头像进入主人profile页面数量");
            } else if (this.position == 1) {
                Utils.reportEventToUmeng("精选页：从头像进入主人profile页面数量");
            }
        }
    }
}
