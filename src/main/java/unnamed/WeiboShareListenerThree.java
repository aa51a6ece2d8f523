/*
 * Weibo request callback for a share. Both outcomes first hide the activity's progress dialog and
 * show a toast: success uses the share-success text, and failure uses the failure text followed by
 * the exception message. The optional ShareHandler, skipped when null, is then told onSuccess or
 * onFailure. On failure the exception is also handed to ShareUtil.forwardWeiboError.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareHandler;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboShareListenerThree implements RequestListener{
    final ShareUtil shareUtil;
    final BaseActivity activity;
    final ShareHandler shareHandler;

    public WeiboShareListenerThree(ShareUtil shareUtil,BaseActivity activity,ShareHandler shareHandler){
        this.shareUtil = shareUtil;
        this.activity = activity;
        this.shareHandler = shareHandler;
    }
    @Override
    public void onComplete(String response) {
        activity.hideMyDialog();
        Toast toast = Toast.makeText(ShareUtil.getContext(shareUtil), R.string.weibo_share_success, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        if (shareHandler != null) {
            shareHandler.onSuccess();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.hideMyDialog();
        // The failure text and e.getMessage() are joined with no separator, so they appear back to
        // back in the toast.
        Toast toast = Toast.makeText(ShareUtil.getContext(shareUtil), ShareUtil.getContext(shareUtil).getString(R.string.weibo_share_failed) + e.getMessage(), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        if(shareHandler != null){
            shareHandler.onFailure();
        }
        ShareUtil.forwardWeiboError(shareUtil,activity,e);
    }
}
