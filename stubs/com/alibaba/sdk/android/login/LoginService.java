/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): Taobao sign-in. Nobody is logged
 * in; the login screen cannot be shown, so its callback gets a failure. */
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.ServiceUnavailable;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;

public class LoginService {

    private final Session session = new Session();

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, final LoginCallback callback) {
        ServiceUnavailable.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ServiceUnavailable.CODE, ServiceUnavailable.MESSAGE);
            }
        });
    }

    public void logout(Activity activity, final LogoutCallback callback) {
        // Nobody is logged in, so logging out is already done.
        if (callback != null) {
            ServiceUnavailable.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
