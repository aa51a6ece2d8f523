/*
 * Handles the server reply to binding a Taobao account. On success it hides the progress dialog
 * and shows a toast with the nickname. It then copies the Taobao nickname and user id held by
 * WelvonixTaobaoHelper into the user info, stores that info in the application and notifies the
 * helper's handler. On failure it hides the dialog, notifies the handler and logs out of the
 * Alibaba login service.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.WelvonixTaobaoHelper;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.growingio.android.sdk.agent.VdsAgent;

public class TaobaoBindHandler2 implements WelvonixHttpHandler {
    final WelvonixTaobaoHelper helper;
    public TaobaoBindHandler2(WelvonixTaobaoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String response) {
        // Both paths hide the dialog first, so it does not stay on screen while the handler
        // reacts.
        WelvonixTaobaoHelper.getActivity(helper).hideMyDialog();
        Toast toast = Toast.makeText(WelvonixTaobaoHelper.getActivity(helper).getApplicationContext(), "绑定淘宝账号【" + WelvonixTaobaoHelper.getTaobaoNickName(helper) + "】成功！", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // The nickname and user id come from the helper, where TaobaoLoginCallback2 stored them
        // before the bind request began.
        NewUser myInfo = WelvonixTaobaoHelper.getActivity(helper).getMyInfo();
        myInfo.taobao_nick_name = WelvonixTaobaoHelper.getTaobaoNickName(helper);
        myInfo.taobao_user_id = WelvonixTaobaoHelper.getTaobaoUserId(helper);
        WelvonixTaobaoHelper.getActivity(helper).getWelvonixApplication().setMyInfo(myInfo);
        // The helper's handler may be absent, so both paths check it before calling.
        if (WelvonixTaobaoHelper.getHandler(helper) != null) {
            WelvonixTaobaoHelper.getHandler(helper).onSuccess();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorString) {
        WelvonixTaobaoHelper.getActivity(helper).hideMyDialog();
        if (WelvonixTaobaoHelper.getHandler(helper) != null) {
            WelvonixTaobaoHelper.getHandler(helper).onFailure();
        }

        // Ends the Alibaba login session after a failed bind. This runs after the handler has been
        // told of the failure.
        AlibabaSDK.getService(LoginService.class).logout(WelvonixTaobaoHelper.getActivity(helper), null);
    }


}
