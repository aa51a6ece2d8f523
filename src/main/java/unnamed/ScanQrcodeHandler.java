/*
 * Handles the server's answer to a scanned code. On success it hides the dialog, decodes the body
 * to HttpJsonInfo and passes its json and type to Utils.handleJson. On failure it hides the dialog
 * and finishes the scan activity.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.welvonix.ScanQrcodeActivity;
import co.welvonix.utils.Utils;

public class ScanQrcodeHandler implements WelvonixHttpHandler {
    final ScanQrcodeActivity activity;

    public ScanQrcodeHandler(ScanQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        HttpJsonInfo jsonInfo = activity.decodeJson(HttpJsonInfo.class, json);
        activity.mLog("Utils.handleJson");
        Utils.handleJson(activity.mActivity, jsonInfo.json, jsonInfo.type, true);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        activity.hideMyDialog();
        activity.finish();
    }
}
