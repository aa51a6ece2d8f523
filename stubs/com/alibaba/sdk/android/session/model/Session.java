/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the login session; nobody is
 * logged in. */
package com.alibaba.sdk.android.session.model;

public class Session {

    private User user;

    public Boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }
}
