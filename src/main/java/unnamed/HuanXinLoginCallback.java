/*
 * SDK callback for a login attempt. It logs success or failure under the tag HuanXinLoginIn and
 * relays the outcome to an optional HuanXinConnectionListener: success goes to onLoginSuccess, and
 * failure goes to onLoginError with the SDK's error text.
 */
package unnamed;

import android.util.Log;

import co.welvonix.welvonix.kefu.HuanXinFactory;

import com.hyphenate.helpdesk.callback.Callback;

public class HuanXinLoginCallback implements Callback {
    final HuanXinFactory factory;
    final HuanXinFactory.HuanXinConnectionListener listener;
    public HuanXinLoginCallback(final HuanXinFactory factory,
                                final HuanXinFactory.HuanXinConnectionListener listener) {
        super();
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Log.w("HuanXinLoginIn", "success");
        // The listener may be null, in which case only the log line is written.
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    @Override
    public void onError(final int code, final String error) {
        Log.w("HuanXinLoginIn", "fail");
        if (listener != null) {
            listener.onLoginError(error);
        }
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }
}
