package co.welvonix.httpmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import co.welvonix.httpmodule.bean.WelvonixResponseStatus;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.welvonix.WelvonixApplication;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.HttpResponseCallback;
import unnamed.PlainHttpResponseCallback;

/**
 * Every call to the API server. The url is the host (WelvonixApplication.getDefaultHost()) +
 * endpoint + Utils.getUrlSuffix(); GET and DELETE send their parameters in the query, POST sends a
 * JSON body. Cookies (the login cookie "llid") are kept by PersistentCookieStore.
 *
 * A reply is a failure when the HTTP status is not 2xx (onFailure(httpStatus, body)) or when its
 * JSON object has a negative "response_status" (onFailure(response_status, body)); the calls
 * bound to a screen then also show the reply's "reason" as a toast. A network error gives
 * onFailure(0, ""). Handlers run on the main thread; calls bound to a screen are dropped once the
 * screen is gone.
 */
public class WelvonixHttpClient {

    /**
     * Content type of every POST body sent by post().
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;
    private static Handler mainHandler;

    /**
     * One shared client, so all calls share its connection pool and the persistent cookie jar.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cookieJar(PersistentCookieStore.getInstance())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Parameters go into the query string, encoded by HttpUrl.
     */
    public static void get(BaseActivity activity, String url, Map<String, String> params, WelvonixHttpHandler handler) {
        send(activity, new Request.Builder().url(getUrlWithParams(activity, url, params)).get(), url, handler);
    }

    /**
     * Like get, but not bound to a screen: no error is shown and the result is always delivered.
     */
    public static void getSilently(Context context, String url, Map<String, String> params, WelvonixHttpHandler handler) {
        // No tag is set, so cancelCallsByTag never cancels this call.
        Request request = new Request.Builder().url(getUrlWithParams(context, url, params)).get().build();
        WelvonixLog.d("http", "GET " + request.url());
        getClient().newCall(request).enqueue(new PlainHttpResponseCallback(handler, url, null));
    }

    public static void post(BaseActivity activity, String url, String json, WelvonixHttpHandler handler) {
        // The JSON body is logged before the call is sent.
        WelvonixLog.d("http", "POST " + url + " " + json);
        send(activity, new Request.Builder().url(getAbsoluteUrl(activity, url)).post(RequestBody.create(JSON, json)),
                url, handler);
    }

    public static void delete(BaseActivity activity, String url, Map<String, String> params, WelvonixHttpHandler handler) {
        send(activity, new Request.Builder().url(getUrlWithParams(activity, url, params)).delete(), url, handler);
    }

    /**
     * Saves the file at fileUrl (a full url) to path; onSuccess gets the path.
     */
    public static void downloadFile(BaseActivity activity, String fileUrl, String path, WelvonixHttpHandler handler) {
        // Tagged like the other screen calls, so leaving the screen cancels the download.
        Request request = new Request.Builder().url(fileUrl).tag(getTag(activity)).build();
        getClient().newCall(request).enqueue(new DownloadCallback(activity, path, handler));
    }

    public static void downloadFileSilently(String fileUrl, String path, WelvonixHttpHandler handler) {
        Request request = new Request.Builder().url(fileUrl).build();
        // Without a screen the result reaches the handler as long as the handler is not null.
        getClient().newCall(request).enqueue(new DownloadCallback(null, path, handler));
    }

    /**
     * Loads an image synchronously (through the image loader's caches); null when it fails.
     * Not for the main thread.
     */
    public static Bitmap loadImageSync(String imageUrl) {
        return ImageLoader.getInstance().loadImageSync(imageUrl);
    }

    /**
     * Cancels the calls a screen started, when it is destroyed.
     */
    public static void cancelCallsByTag(BaseActivity activity) {
        String tag = getTag(activity);
        // Both the waiting and the running calls are cancelled; a call is in only one of the two
        // lists.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Reads a reply on the network thread and hands it to the handler on the main thread. tag is
     * null for the silent calls.
     */
    public static void handleResponse(Response response, String url, final String tag, final WelvonixHttpHandler handler) {
        // The body can be read once only, so it is read here and passed on as a string.
        int statusCode = response.code();
        boolean isSuccessful = response.isSuccessful();
        String body = "";
        try {
            body = response.body().string();
        } catch (IOException e) {
            // An unreadable body counts as a network failure, giving code 0 and an empty body.
            isSuccessful = false;
            statusCode = 0;
        } finally {
            // Closing in finally frees the connection even when reading failed.
            response.close();
        }
        WelvonixLog.d("http", url + " " + statusCode + " : " + body);

        String reason = null;
        if (isSuccessful) {
            // Only a JSON object is checked; an array, plain text or a missing response_status
            // counts as success.
            WelvonixResponseStatus status = getResponseStatus(body);
            if (status != null && status.response_status < 0) {
                isSuccessful = false;
                // The negative response_status replaces the HTTP status, so the handler sees the
                // server's code.
                statusCode = status.response_status;
                reason = status.reason;
            }
        }

        final String content = body;
        if (isSuccessful) {
            getMainHandler().post(() -> {
                if (handler != null) {
                    handler.onSuccess(content);
                }
            });
        } else {
            final int code = statusCode;
            final String message = reason;
            getMainHandler().post(() -> {
                // Only screen-bound calls, which have a tag, show the reason as a toast.
                if (tag != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(WelvonixApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                }
                if (handler != null) {
                    handler.onFailure(code, content);
                }
            });
        }
    }

    private static WelvonixResponseStatus getResponseStatus(String body) {
        // Gson is not tried on a body that is not an object, such as an array, plain text or an
        // empty string.
        if (!body.trim().startsWith("{")) {
            return null;
        }
        try {
            return new Gson().fromJson(body, WelvonixResponseStatus.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static void send(BaseActivity activity, Request.Builder builder, String url, WelvonixHttpHandler handler) {
        String tag = getTag(activity);
        Request request = builder.tag(tag).build();
        WelvonixLog.d("http", request.method() + " " + request.url());
        getClient().newCall(request).enqueue(new HttpResponseCallback(activity, handler, url, tag));
    }

    private static String getTag(BaseActivity activity) {
        // Two open screens of the same class get different tags, so cancelling one leaves the
        // other's calls running.
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    private static String getAbsoluteUrl(Context context, String url) {
        // Query parameters are added after this, so the suffix must still leave a valid url to
        // parse.
        return WelvonixApplication.getDefaultHost() + url + Utils.getUrlSuffix(context);
    }

    private static String getUrlWithParams(Context context, String url, Map<String, String> params) {
        // HttpUrl.parse gives null for a string that is not an http or https url, so host and
        // endpoint must form one.
        HttpUrl.Builder builder = HttpUrl.parse(getAbsoluteUrl(context, url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Writes a downloaded file, then reports on the main thread (only while the screen, if any,
     * is alive).
     */
    private static class DownloadCallback implements Callback {
        private final BaseActivity activity;
        private final String path;
        private final WelvonixHttpHandler handler;

        DownloadCallback(BaseActivity activity, String path, WelvonixHttpHandler handler) {
            this.activity = activity;
            this.path = path;
            this.handler = handler;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            deliver(false, 0);
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (!response.isSuccessful()) {
                response.close();
                // The code is read after close; only the status line is needed, not the body.
                deliver(false, response.code());
                return;
            }
            try {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    // Creates any missing folders of path before the file is opened.
                    file.getParentFile().mkdirs();
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Both are closed even when the copy fails, so the connection and file handle
                    // are freed.
                    out.close();
                    response.close();
                }
                deliver(true, response.code());
            } catch (IOException e) {
                // A partly written file is deleted, so a file left at path is always complete.
                new File(path).delete();
                deliver(false, 0);
            }
        }

        private void deliver(final boolean success, final int statusCode) {
            getMainHandler().post(() -> {
                // A null activity marks a silent download, which is delivered while the handler is
                // set.
                if (handler == null || (activity != null && !activity.getIsAlive())) {
                    return;
                }
                if (success) {
                    handler.onSuccess(path);
                } else {
                    handler.onFailure(statusCode, "");
                }
            });
        }
    }
}
