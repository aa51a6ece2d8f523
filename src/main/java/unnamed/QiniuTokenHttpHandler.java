/*
 * First stage of an upload to Qiniu. The reply to the token request is decoded into a QiNiuToken,
 * and its token starts the upload of filePath under key. The result goes to the stored
 * WelvonixQiniuHandler. A failed request goes to dispatchFailure instead. Both callbacks do
 * nothing once the activity is no longer alive, and then the handler is never called.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.QiNiuToken;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixQiniuHandler;
import co.welvonix.utils.WelvonixQiniuHelper;

public class QiniuTokenHttpHandler implements WelvonixHttpHandler {

    final WelvonixQiniuHelper helper;
    final BaseActivity activity;
    final String key;
    final String filePath;
    final WelvonixQiniuHandler handler;

    public QiniuTokenHttpHandler(WelvonixQiniuHelper helper, BaseActivity activity, String key, String filePath, WelvonixQiniuHandler handler) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.key = key;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String response) {
        if(this.activity.getIsAlive()) {
            // decodeJson parses the whole response body, but only the token field is used
            // afterwards.
            QiNiuToken token = this.activity.decodeJson(QiNiuToken.class, response);
            WelvonixQiniuHelper.startUpload(this.helper, this.activity, this.key, this.filePath, token.token, this.handler);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        if(this.activity.getIsAlive()) {
            WelvonixQiniuHelper.dispatchFailure(this.helper, this.handler);
        }
    }
}
