/*
 * Opens the profile of the Weibo user whose list row was tapped, looking that user up in the
 * activity's users list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.friend.AddWeiboFriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddWeiboItemClickListener implements AdapterView.OnItemClickListener {

    final AddWeiboFriendsActivity activity;

    public AddWeiboItemClickListener(AddWeiboFriendsActivity activity) {
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported first. Because of the header offset, a tap on position 3 with one
        // header row opens the user at index 2.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The pull-to-refresh list's header row comes before the users, so it is taken off position.
        ActivityUtils.startUserProfileActivity(
                activity.mActivity,
                ((NewUser) AddWeiboFriendsActivity.getUsers(activity).get(position - ((ListView) parent).getHeaderViewsCount())).uid
        );
    }
}
