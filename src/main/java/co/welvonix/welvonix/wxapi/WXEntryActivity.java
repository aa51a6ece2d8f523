/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp. onResp reads the request type saved
 * under the "wechatActivity" preferences. For types 7 and 8 it stores the returned authorization
 * code, otherwise it shows a share result toast, and then the activity finishes.
 */
package co.welvonix.welvonix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.utils.WelvonixLog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        SharedPreferences settings = getSharedPreferences("wechatActivity", MODE_PRIVATE);
        // 0 is the default when no type was saved.
        int type = settings.getInt("wechatType", 0);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 授权请求返回 code，先保存
                if(type == 7){
                    // The cast is valid only when the response came from a SendAuth request. Any
                    // other response type with type 7 or 8 saved would throw here.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    saveToken(code);
                }else if(type == 8){
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    saveToken(code);
                } else {
                    VdsAgent.showToast(Toast.makeText(this, R.string.wechat_share_success, Toast.LENGTH_SHORT));
                }
                if(type == 0)finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                WelvonixLog.d("resp.errCode = "+resp.errCode);
                WelvonixLog.d("resp.errStr = "+resp.errStr);
                if(type == 0)finish();
                break;
            // Denied and unrecognised error codes both log the code and message and show the
            // failure toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                WelvonixLog.d("resp.errCode = "+resp.errCode);
                WelvonixLog.d("resp.errStr = "+resp.errStr);
                VdsAgent.showToast(Toast.makeText(this, R.string.wechat_share_failed, Toast.LENGTH_SHORT));
                if(type == 0)finish();
                break;
            default:
                WelvonixLog.d("resp.errCode = "+resp.errCode);
                WelvonixLog.d("resp.errStr = "+resp.errStr);
                VdsAgent.showToast(Toast.makeText(this, R.string.wechat_share_failed, Toast.LENGTH_SHORT));
                if(type == 0)finish();
                break;
        }
        // Runs for every response whatever the saved type, so the activity always closes after one
        // callback.
        finish();
    }

    // 保存 wx 回调的 token
    private  void saveToken(String code){
        // The code is saved under "wechat_token" → "token"; apply writes it to disk
        // asynchronously.
        SharedPreferences share = getSharedPreferences("wechat_token", MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString("token",code);
        edit.apply();
    }
}
