package unnamed;

import android.app.Activity;
import android.content.Intent;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

class BindPhoneHandler implements WelvonixHttpHandler {
    final BindPhoneClickListener parent;

    BindPhoneHandler(BindPhoneClickListener bindphoneclicklistener) {
        super();
        parent = bindphoneclicklistener;
    }

    @Override
    public void onFailure(int i, String s) {
        parent.activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String s) {
        parent.activity.hideMyDialog();
        NewUser newuser = parent.activity.getMyInfo();
        newuser.phoneid = BindPhoneActivity.getValidateCode(parent.activity);
        parent.activity.getWelvonixApplication().setMyInfo(newuser);
        Intent intent = new Intent();
        intent.putExtra("phonenum", BindPhoneActivity.getValidateCode(parent.activity));
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
