/*
 * One shared listener for long presses on invitation info, which holds no state and defers
 * entirely to a static activity method.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MyInvitationActivity;

public final class MyInvitationLongClickListener implements View.OnLongClickListener {
    private static final MyInvitationLongClickListener instance = new MyInvitationLongClickListener();

    private MyInvitationLongClickListener() {
    }

    public static View.OnLongClickListener getInstance() {
        return instance;
    }

    @Override
    public boolean onLongClick(View view) {
        // Whatever the activity returns decides whether Android treats the long press as consumed.
        return MyInvitationActivity.onInviteInfoLongClick(view);
    }
}
