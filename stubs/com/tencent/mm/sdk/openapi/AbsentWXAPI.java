/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry; Central has only the
 * renamed opensdk): the API as it answers on a device without the WeChat app: nothing is installed, no API
 * level is supported, no request can be sent and no intent comes from WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

class AbsentWXAPI implements IWXAPI {

    @Override
    public boolean registerApp(String appId) {
        return false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return false;
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }
}
