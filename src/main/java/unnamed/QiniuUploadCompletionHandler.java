/*
 * Receives the end of a Qiniu upload and reports it to a WelvonixQiniuHandler through
 * WelvonixQiniuHelper. A successful response hands the hash field of the reply JSON to
 * dispatchSuccess. A failed response, or a reply without a readable hash, dispatches failure and
 * shows the upload-failed toast. Nothing is reported while the activity is not alive.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.WelvonixQiniuHandler;
import co.welvonix.utils.WelvonixQiniuHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadCompletionHandler implements UpCompletionHandler {

    final WelvonixQiniuHelper helper;
    final BaseActivity activity;
    final WelvonixQiniuHandler handler;

    public QiniuUploadCompletionHandler(WelvonixQiniuHelper helper, BaseActivity activity, WelvonixQiniuHandler handler) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The log comes before the liveness check, so every completion is logged even after the
        // activity is gone.
        WelvonixLog.d("uploadQiniuPhoto complete : " + info.toString());
        if(this.activity.getIsAlive()) {
            if(info.isOK()) {
                try {
                    WelvonixLog.d("uploadQiniuPhoto onSuccess");
                    // getString throws JSONException when hash is missing. That moves an upload
                    // the server accepted onto the failure path below.
                    WelvonixQiniuHelper.dispatchSuccess(this.helper, this.handler, response.getString("hash"));
                }
                catch(JSONException e) {
                    WelvonixLog.d("uploadQiniuPhoto onFailure");
                    WelvonixQiniuHelper.dispatchFailure(this.helper, this.handler);
                    Toast toast = Toast.makeText(this.activity, R.string.http_upload_failed, Toast.LENGTH_SHORT);
                    // makeText returns a Toast, so this test sends display through
                    // VdsAgent.showToast.
                    if(!(toast instanceof Toast)) {
                        toast.show();
                    }
                    else {
                        VdsAgent.showToast(toast);
                    }

                    e.printStackTrace();
                }
            }
            else {
                // When isOK is false, neither key nor the response JSON is read; the failure is
                // dispatched and the same toast is shown as in the catch block.
                WelvonixLog.d("uploadQiniuPhoto onFailure");
                WelvonixQiniuHelper.dispatchFailure(this.helper, this.handler);
                Toast toast = Toast.makeText(this.activity, R.string.http_upload_failed, Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)) {
                    toast.show();
                }
                else {
                    VdsAgent.showToast(toast);
                }

            }
        }
    }
}
