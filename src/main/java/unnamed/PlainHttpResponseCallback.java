/*
 * An OkHttp callback for requests not tied to an activity's lifetime. Every failure is posted to
 * the client's main handler as a PlainHandlerFailureTask. Every response goes directly to
 * WelvonixHttpClient.handleResponse with the stored URL, tag and handler.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.WelvonixHttpHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PlainHttpResponseCallback implements Callback {
    final WelvonixHttpHandler handler;
    final String url;
    final String tag;

    public PlainHttpResponseCallback(WelvonixHttpHandler handler, String url, String tag) {
        this.handler = handler;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        WelvonixHttpClient.getMainHandler().post(PlainHandlerFailureTask.create(handler));
    }

    /**
     * A null handler is skipped; otherwise it gets code 0, and the IOException detail is dropped.
     */
    static void notifyFailure (WelvonixHttpHandler handler) {
        if (handler != null) {
            handler.onFailure(0, "");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        WelvonixHttpClient.handleResponse(response, url, tag, handler);
    }
}
