package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.LikeAll;
import co.welvonix.welvonix.post.LikeActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the post behind one likes-list entry and reports the tap to Umeng. Entries with a radar_id
 * open the radar detail screen; all other entries open photo detail by post_id.
 */
public class LikeRadarClickListener implements View.OnClickListener {

    final LikeActivity.ImageAdapter adapter;
    final LikeAll likeAll;

    public LikeRadarClickListener(LikeActivity.ImageAdapter imageAdapter, LikeAll likeAll) {
        adapter = imageAdapter;
        this.likeAll = likeAll;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Utils.isStringNotNull decides the branch, so entries without a radar_id fall through to
        // the photo detail screen.
        if (Utils.isStringNotNull(likeAll.radar_id)) {
            ActivityUtils.startNewPetRadarDetailActivity(adapter.activity.mActivity, likeAll.radar_id, false, false);
        } else {
            ActivityUtils.startPhotoDetailActivity(adapter.activity.mActivity, likeAll.post_id, 2);
        }

        Utils.reportEventToUmeng("喜欢页：点击其他区域进入post界面的数量");
    }
}
