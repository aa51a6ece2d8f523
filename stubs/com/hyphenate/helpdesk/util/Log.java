/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the SDK's log,
 * written to the Android log. */
package com.hyphenate.helpdesk.util;

public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
