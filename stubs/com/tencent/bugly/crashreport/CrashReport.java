/* Stand-in for Tencent Bugly crash reporting (the served aar fails bytecode verification under
 * Robolectric): the user id reports are tagged with; no report is sent from here. */
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
