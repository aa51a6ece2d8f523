/*
 * Handles a tap on a radar button. It sends a topic event when the post's radar id contains one of
 * two fixed ids, then always opens PetRadarActivity.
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

public class RadarButtonClickListener implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;
    final NewPost post;

    public RadarButtonClickListener(NewPostListUtil newPostListUtil, NewPost post) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Unlike the other post listeners, this one does not check isRadarPost first. radar_id
        // must therefore be non-null on every post this listener is attached to.
        if (post.radar_id.contains("57c50103ab13521e4a2fa747")) {
            Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因往期button");
        } else if (post.radar_id.contains("57cf8aaaab13527183ef3baf")) {
            Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项button");
        }
        ActivityUtils.startActivity(NewPostListUtil.getActivity(newPostListUtil), PetRadarActivity.class);

    }
}
