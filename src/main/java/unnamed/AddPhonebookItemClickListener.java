package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.friend.AddPhonebookFriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the profile of the tapped phonebook user.
 */
public class AddPhonebookItemClickListener implements AdapterView.OnItemClickListener {

    final AddPhonebookFriendsActivity activity;

    public AddPhonebookItemClickListener(AddPhonebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes the activity's user list directly, so it must match the adapter's rows;
        // a header row would shift it.
        ActivityUtils.startUserProfileActivity(
                activity.mActivity,
                ((NewUser) AddPhonebookFriendsActivity.getUsers(activity).get(position)).uid
        );
    }
}
