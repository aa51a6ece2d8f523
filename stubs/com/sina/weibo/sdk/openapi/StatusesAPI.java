/* Stand-in for the Sina Weibo SDK (not served by any registry): posting statuses (text, text with an image
 * address, text with a bitmap). The Weibo service cannot be reached from here, so every post answers the
 * listener with an error. */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        reportUnreachable(listener);
    }

    public void uploadUrlText(String imageUrl, String status, String picId, String lat, String lon,
                              RequestListener listener) {
        reportUnreachable(listener);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        reportUnreachable(listener);
    }

    private void reportUnreachable(final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("无法连接微博服务"));
            }
        });
    }
}
