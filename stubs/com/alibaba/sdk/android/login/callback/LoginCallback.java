/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the answer to a login. */
package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

public interface LoginCallback {

    void onSuccess(Session session);

    void onFailure(int code, String message);
}
