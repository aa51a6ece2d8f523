/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the answer to a logout. */
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {

    void onSuccess();
}
