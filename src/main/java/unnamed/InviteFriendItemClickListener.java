/*
 * Click listener for one row of InviteFriendListActivity.InviteAdapter. After VdsAgent sees the
 * click, it calls InviteFriendListActivity.handleItemClick with the adapter, the position and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.InviteFriendListActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class InviteFriendItemClickListener implements View.OnClickListener {
    private final InviteFriendListActivity.InviteAdapter owner;
    /**
     * The position is fixed at creation, so a reused row view needs a new listener to report its
     * new position.
     */
    private final int position;

    private InviteFriendItemClickListener(InviteFriendListActivity.InviteAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(InviteFriendListActivity.InviteAdapter owner, int position) {
        return new InviteFriendItemClickListener(owner, position);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        InviteFriendListActivity.handleItemClick(owner, position, v);
    }
}
