/*
 * SDK callback for logging out that only writes a warning-level log line under HuanXinLoginOut for
 * success or error; neither the error code nor its text is logged, and progress is ignored.
 */
package unnamed;

import android.util.Log;

import co.welvonix.welvonix.kefu.HuanXinFactory;

import com.hyphenate.helpdesk.callback.Callback;

public class HuanXinLogoutCallback implements Callback {
    final HuanXinFactory factory;
    public HuanXinLogoutCallback(final HuanXinFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public void onSuccess() {
        Log.w("HuanXinLoginOut", "success");
    }

    @Override
    public void onError(final int code, final String error) {
        Log.w("HuanXinLoginOut", "error");
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }
}
