/*
 * Connection listener for HuanXinChatActivity. A successful login is forwarded to the activity. A
 * failed one, if the activity is still alive, is posted to the UI thread as a ShowToastRunnable,
 * which calls back into showErrorAndFinish to toast the error text and close the activity.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.kefu.HuanXinChatActivity;
import co.welvonix.welvonix.kefu.HuanXinFactory;

import com.growingio.android.sdk.agent.VdsAgent;

public class HuanXinChatLoginListener implements HuanXinFactory.HuanXinConnectionListener {
    final HuanXinChatActivity huanXinChatActivity;
    public HuanXinChatLoginListener(final HuanXinChatActivity huanXinChatActivity) {
        super();
        this.huanXinChatActivity = huanXinChatActivity;
    }

    @Override
    public void onLoginSuccess() {
        huanXinChatActivity.onLoginSuccess();
    }

    @Override
    public void onLoginError(final String errorMessage) {
        // When mActivity is null or no longer alive, the error is dropped: nothing is shown and
        // the activity is not finished.
        if (huanXinChatActivity.mActivity != null && huanXinChatActivity.mActivity.getIsAlive()) {
            huanXinChatActivity.mActivity.runOnUiThread(ShowToastRunnable.create(this, errorMessage));
        }
    }

    @SuppressWarnings("unused") final void showErrorAndFinish(final String errorMessage) {
        Toast toast = Toast.makeText(huanXinChatActivity.context, errorMessage, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        huanXinChatActivity.finish();
    }
}
