/*
 * Opens the phonebook friend-adding screen when its view is clicked, starting it from the
 * add-friends activity's mActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.welvonix.home.user.friend.AddPhonebookFriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddFriendsPhonebookClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    public AddFriendsPhonebookClickListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before navigating, so it is recorded ahead
        // of the new screen starting.
        VdsAgent.onClick(this, v);
        ActivityUtils.startActivity(activity.mActivity, AddPhonebookFriendsActivity.class);
    }
}
