/* Stand-in for the Sina Weibo SDK (not served by any registry): the app key, redirect address and scope an
 * authorization is made with. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * The arguments are not kept in this stub.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
