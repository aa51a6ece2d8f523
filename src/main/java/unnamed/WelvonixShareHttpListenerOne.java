/*
 * Response handler for a share request sent through the app's HTTP client. Success shows the
 * weibo_share_success toast, hides the progress dialog and tells the ShareHandler, if there is
 * one, onSuccess. Failure only hides the dialog and calls onFailure, without using the status code
 * or the message.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareHandler;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;

public class WelvonixShareHttpListenerOne implements WelvonixHttpHandler{
    final ShareUtil shareUtil;
    final BaseActivity activity;
    final ShareHandler shareHandler;

    public WelvonixShareHttpListenerOne(ShareUtil shareUtil,BaseActivity activity,ShareHandler shareHandler){
        this.shareUtil = shareUtil;
        this.activity = activity;
        this.shareHandler = shareHandler;
    }
    @Override
    public void onSuccess(String response) {
        Toast toast = Toast.makeText(ShareUtil.getContext(shareUtil), R.string.weibo_share_success, Toast.LENGTH_SHORT);
        if(toast instanceof Toast){
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        activity.hideMyDialog();
        if(shareHandler != null){
            shareHandler.onSuccess();
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.hideMyDialog();
        // A null handler is allowed; the callbacks then only touch the dialog and the toast.
        if(shareHandler != null){
            shareHandler.onFailure();
        }
    }
}
