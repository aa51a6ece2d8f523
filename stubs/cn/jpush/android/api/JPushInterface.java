/* Stand-in for the JPush Android SDK (not served by any registry): push service control and alias/tag
 * registration. The push service cannot be reached from here, so a registration answers its callback with
 * the SDK's timeout code. */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final int ERROR_CODE_TIMEOUT = 6002;

    /**
     * Does nothing here; the real SDK resumes stopped push.
     */
    public static void resumePush(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_CODE_TIMEOUT, alias, tags);
            }
        });
    }
}
