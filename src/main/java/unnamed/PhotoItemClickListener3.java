/*
 * Opens the post detail screen for one grid photo on click, selected by the post_id at the stored
 * index of post_list. The click is then reported under the own-profile or other-user event name.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.UserInfoAll;
import co.welvonix.welvonix.home.user.UserProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoItemClickListener3 implements View.OnClickListener {

    final UserProfileAdapter adapter;
    final UserInfoAll userInfo;
    /**
     * The index is captured when the listener is built. post_list must hold at least position + 1
     * entries when the click comes.
     */
    final int position;

    public PhotoItemClickListener3(UserProfileAdapter adapter, UserInfoAll userInfo, int position) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Navigation happens before the analytics report, and both use the adapter's current
        // activity and owner state.
        ActivityUtils.startPhotoDetailActivity(UserProfileAdapter.getActivity(adapter),
                userInfo.post_list.get(position).post_id, 0);

        // One of two event names is chosen by whether the adapter shows the user's own profile.
        if (UserProfileAdapter.isMyself(adapter)) {
            Utils.reportEventToUmeng("个人页：点击九宫格内照片、进入post页面的数量");
        } else {
            Utils.reportEventToUmeng("他人资料：点击九宫格内照片、进入post页面的数量");
        }
    }

}
