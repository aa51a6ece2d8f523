/*
 * Receives the OkHttp result of a request made for an activity, and drops it once the activity
 * reports it is no longer alive. Failures are posted to the client's main handler as a
 * HandlerFailureTask, which calls notifyFailure. Responses go straight to
 * WelvonixHttpClient.handleResponse with the stored URL, tag and handler, on the thread that
 * OkHttp calls back on.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HttpResponseCallback implements Callback {
    final BaseActivity activity;
    final WelvonixHttpHandler handler;
    final String url;
    final String tag;

    public HttpResponseCallback(BaseActivity activity, WelvonixHttpHandler handler, String url, String tag) {
        this.activity = activity;
        this.handler = handler;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (activity.getIsAlive()) {
            WelvonixHttpClient.getMainHandler().post(HandlerFailureTask.create(handler));
        }
    }

    /**
     * A null handler is ignored; otherwise the failure is reported with code 0, and the
     * IOException is not passed on.
     */
    static void notifyFailure (WelvonixHttpHandler handler) {
        if (handler != null) {
            handler.onFailure(0, "");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (activity.getIsAlive()) {
            WelvonixHttpClient.handleResponse(response, url, tag, handler);
        }
    }
}
