/*
 * Dialog button listener for an unfollow confirmation. Confirming calls WelvonixViewUtil.unfollow
 * with the captured activity, image view, user and position. Cancelling does nothing, and
 * whichButton is ignored in both cases.
 */
package unnamed;

import android.widget.ImageView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;

public class UnfollowConfirmListener implements WelvonixDialogClickListener {
    final WelvonixViewUtil viewUtil;
    final BaseActivity activity;
    final ImageView imageView;
    final NewUser user;
    final int position;
    public UnfollowConfirmListener(WelvonixViewUtil viewUtil, BaseActivity activity,
                                   ImageView imageView, NewUser user, int position) {
        this.viewUtil = viewUtil;
        this.activity = activity;
        this.imageView = imageView;
        this.user = user;
        this.position = position;
    }
    @Override
    public void onConfirmClick(int whichButton) {
        WelvonixViewUtil.unfollow(viewUtil, activity, imageView, user, position);
    }

    /**
     * Cancelling sends no request, so the follow state and the button image stay as they were.
     */
    @Override
    public void onCancelClick(int whichButton) {

    }
}
