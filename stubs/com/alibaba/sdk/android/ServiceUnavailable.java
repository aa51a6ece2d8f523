/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the error code and text the
 * services answer with, and the posting of answers on the main thread, as the SDK delivers them. */
package com.alibaba.sdk.android;

import android.os.Handler;
import android.os.Looper;

public class ServiceUnavailable {

    public static final int CODE = 10010;
    public static final String MESSAGE = "淘宝服务不可用";

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
