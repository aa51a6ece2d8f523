/*
 * Handles a tap on one user in the friends list. When the activity's openChat flag is set, a chat
 * with the captured user opens. Otherwise the activity's friend type picks the action: 0 opens the
 * user's profile, 1 opens the chat pet-selection screen, and 2 returns the user to the caller as
 * an activity result and closes the screen. Any other type does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FriendsItemClickListener implements View.OnClickListener {

    /**
     * The adapter is kept to reach its owning activity, which holds the flags and the users list
     * read below.
     */
    final FriendsActivity.ImageAdapter adapter;
    final NewUser user;
    final int position;

    public FriendsItemClickListener(FriendsActivity.ImageAdapter adapter, NewUser user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // openChat is checked before the friend type, so it wins whatever the type is.
        if (adapter.activity.openChat) {
            ActivityUtils.startChatActivity(
                    adapter.activity.mActivity,
                    user.uid,
                    user.pic,
                    user.name,
                    "userprofile"
            );
        } else {
            if (FriendsActivity.getFriendType(adapter.activity) == 0) {
                // Types 0 and 1 read the user from the activity's users list at the stored
                // position, not from the captured user, so position must still match the list when
                // the tap happens.
                ActivityUtils.startUserProfileActivity(
                        adapter.activity.mActivity,
                        ((NewUser) FriendsActivity.getUsers(adapter.activity).get(position)).uid
                );
            } else if (FriendsActivity.getFriendType(adapter.activity) == 1) {
                ActivityUtils.startChatSelectPetActivity(
                        adapter.activity.mActivity,
                        ((NewUser) FriendsActivity.getUsers(adapter.activity).get(position)).uid
                );
            } else if (FriendsActivity.getFriendType(adapter.activity) == 2) {
                // The result carries the user's id, avatar and name under userId, userAvatar and
                // userName, plus the fromName extra passed through from this screen's own starting
                // intent.
                Intent mIntent = new Intent();
                mIntent.putExtra("userId", user.uid);
                mIntent.putExtra("userAvatar", user.pic);
                mIntent.putExtra("userName", user.name);
                mIntent.putExtra("fromName", adapter.activity.getIntent().getStringExtra("fromName"));
                // The result is set before finish so that the caller receives it.
                adapter.activity.setResult(Activity.RESULT_OK, mIntent);
                adapter.activity.finish();
            }
        }
    }
}
