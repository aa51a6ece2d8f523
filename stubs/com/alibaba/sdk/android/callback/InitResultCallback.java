/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the answer to starting the SDK. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
