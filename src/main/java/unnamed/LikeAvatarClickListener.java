package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.LikeAll;
import co.welvonix.welvonix.post.LikeActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the profile of the user behind one entry in the likes list, then reports the tap as an
 * analytics event to Umeng.
 */
public class LikeAvatarClickListener implements View.OnClickListener {

    final LikeActivity.ImageAdapter adapter;
    final LikeAll likeAll;

    public LikeAvatarClickListener(LikeActivity.ImageAdapter imageAdapter, LikeAll likeAll) {
        adapter = imageAdapter;
        this.likeAll = likeAll;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Uses the entry's uid and starts the profile screen from the activity that owns the
        // adapter.
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, likeAll.uid);
        Utils.reportEventToUmeng("喜欢页：点击头像进入主人profile的数量");
    }
}
