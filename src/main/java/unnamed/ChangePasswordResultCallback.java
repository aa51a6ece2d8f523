/*
 * Handles the reply to the "password" request sent by ChangePasswordSubmitListener. On success it
 * shows a short confirmation toast built from the activity's context, then closes the activity.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;

class ChangePasswordResultCallback implements WelvonixHttpHandler {

    final ChangePasswordSubmitListener submitListener;

    ChangePasswordResultCallback(ChangePasswordSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(String response) {
        Toast toast = Toast.makeText(submitListener.activity.context,
                R.string.change_password_success, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

        // Reached only after the toast has been shown, so the success message comes before the
        // screen closes.
        submitListener.activity.finish();

    }

    @Override
    public void onFailure(int statusCode, String error_msg) {

    }

}
