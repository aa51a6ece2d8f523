/*
 * Handles the reply to the bind request sent by BindPhoneClickListener, and both outcomes hide the
 * loading dialog. On success, the phone number stored on the activity is written into the cached
 * user info and returned to the caller as the "phonenum" extra with RESULT_OK, and the activity
 * finishes. A failure leaves the screen open with no message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

class BindPhoneHandler implements WelvonixHttpHandler {
    final BindPhoneClickListener parent;

    BindPhoneHandler(BindPhoneClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        parent.activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String response) {
        parent.activity.hideMyDialog();
        NewUser myInfo = parent.activity.getMyInfo();
        myInfo.phoneid = BindPhoneActivity.getPhoneNum(parent.activity);
        parent.activity.getWelvonixApplication().setMyInfo(myInfo);
        Intent intent = new Intent();
        intent.putExtra("phonenum", BindPhoneActivity.getPhoneNum(parent.activity));
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
