/*
 * Share callback for ShareRedEnvelopeWindowActivity that closes the window with RESULT_OK on both
 * outcomes. Failure first shows the need_rebind_weibo toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;
import co.welvonix.utils.ShareHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class ShareResultHandler implements ShareHandler {
    final ShareRedEnvelopeWindowActivity activity;

    public ShareResultHandler(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure() {
        // The toast is built on activity.context and shown before the activity finishes.
        Toast toast = Toast.makeText(activity.context, R.string.need_rebind_weibo, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        // Failure still reports RESULT_OK, so the caller cannot tell the outcomes apart by result
        // code.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
