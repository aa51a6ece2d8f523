/*
 * Handles the reply to a coupon exchange request: on success it hides the loading dialog, shows a
 * short success toast, closes the exchange dialog if one is open and reloads the coupon list; on
 * failure it only hides the loading dialog.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public class ExchangeHttpHandler implements WelvonixHttpHandler {

    final MyRedEnvelopeActivity activity;

    public ExchangeHttpHandler(MyRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // hide my dialog
        activity.hideMyDialog();
        // show tips
        Toast toast = Toast.makeText(activity.context, "兑换成功", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // hide custom dialog
        if (activity.mCustomDialog != null) {
            // The exchange dialog may not exist, hence the null check before dismissing it; the
            // reload below runs either way.
            activity.mCustomDialog.dismiss();
        }

        // reload coupons
        activity.onPullToRefresh(true);

    }

    /**
     * A failed exchange leaves the exchange dialog and the list untouched.
     */
    @Override
    public void onFailure(int statusCode, String response) {
        // hide my dialog
        activity.hideMyDialog();
    }
}
