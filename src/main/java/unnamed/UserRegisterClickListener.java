/*
 * Routes clicks from the user-register screen by view id. It opens the photo picker, city picker
 * or agreement page, toggles the user's gender, or starts validation and registration.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *
 * user_register Activity各个view的clickListener
 *
 */
public class UserRegisterClickListener implements View.OnClickListener {
    final UserRegisterActivity activity;

    public UserRegisterClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Ids not listed fall through to default and are ignored.
        switch (v.getId()) {
        // pick photo
        case R.id.upload_layout:
            // The value 2 is passed as is to startPickPhotoActivity.
            ActivityUtils.startPickPhotoActivity(activity.mActivity, 2);
            break;
        case R.id.layout_gender:
            // 1 - gender flips 0 to 1 and 1 to 0. Any other value would not toggle back, for
            // example 2 becomes -1.
            UserRegisterActivity.getUser(activity).gender = 1 - UserRegisterActivity
                    .getUser(activity).gender;
            // The icon is refreshed after the field changes so it matches the new value.
            UserRegisterActivity.triggerUpdateGenderIcon(activity);
            break;
        case R.id.position_layout:
            // The combined value is province * 100 + city id + 1. For example, province 11 and
            // city id 4 give 1105.
            ActivityUtils.startSelectCityActivity(activity.mActivity,
                    UserRegisterActivity.getUser(activity).province
                    * 100
                    + UserRegisterActivity.getCityId(activity) + 1);
            break;
        // 提交按钮
        case R.id.button_commit:
            // Both buttons run the same validation and registration. Only the boolean differs, and
            // the add-pet button passes true.
            UserRegisterActivity.validateAndRegister(activity, false);
            break;
        case R.id.button_add_pet:
            UserRegisterActivity.validateAndRegister(activity, true);
            break;

        // 点击查看用户协议
        case R.id.text_lisence:
            // Opens the user agreement page in the app's web view, titled 用户协议.
            ActivityUtils
                    .startWelvonixWebViewActivity(
                            "http://docs.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                            "用户协议", activity.mActivity);

            break;

        default:
            break;
        }

    }
}
