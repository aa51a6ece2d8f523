/* Stand-in for Tencent Bugly's upgrade check (the served aar fails bytecode verification under
 * Robolectric): the upgrade service cannot be reached from here, so a check finds no upgrade. */
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade() {
    }
}
