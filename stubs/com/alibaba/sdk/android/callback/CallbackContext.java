/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): takes the activity results meant
 * for the SDK's own screens. None of them is ever started here, so there is nothing to hand on. */
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
