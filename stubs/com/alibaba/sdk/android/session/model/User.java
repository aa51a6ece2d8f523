/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the logged-in Taobao user. */
package com.alibaba.sdk.android.session.model;

public class User {

    public String id;
    public String nick;
}
