/*
 * Receives the result of a Taobao login from the Alibaba SDK. On success it stores the session
 * user's id and nickname in WelvonixTaobaoHelper, then chooses the next request by loginType. On
 * failure it only logs and notifies the helper's handler, if one is set.
 */
package unnamed;

import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.WelvonixTaobaoHelper;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

public class TaobaoLoginCallback2 implements LoginCallback {
    final WelvonixTaobaoHelper helper;
    final int loginType;
    public TaobaoLoginCallback2(WelvonixTaobaoHelper helper, int loginType) {
        this.helper = helper;
        this.loginType = loginType;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        WelvonixLog.d("loginTaobao onFailure");
        if (WelvonixTaobaoHelper.getHandler(helper) != null) {
            WelvonixTaobaoHelper.getHandler(helper).onFailure();
        }
    }

    @Override
    public void onSuccess(Session session) {
        WelvonixLog.d("loginTaobao onSuccess");
        // The id and nickname must be stored before either request, because TaobaoBindHandler2
        // reads them back from the helper when a bind succeeds.
        WelvonixTaobaoHelper.setTaobaoUserId(helper, session.getUser().id);
        WelvonixTaobaoHelper.setTaobaoNickName(helper, session.getUser().nick);
        // Type 8 leads to requestHandleLoginResult and type 7 to requestBindTaobaoName. Any other
        // value stops after storing the user data.
        if (loginType == 8) {
            WelvonixTaobaoHelper.requestHandleLoginResult(helper);
        } else if (loginType == 7) {
            WelvonixTaobaoHelper.requestBindTaobaoName(helper);
        }
    }
}
