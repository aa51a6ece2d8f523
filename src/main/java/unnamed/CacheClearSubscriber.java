/*
 * Receives the end of the cache-clearing Observable. Completion hides the dialog and shows a fixed
 * success toast. An error hides the dialog and passes the throwable to Utils.reportErrorToBugly
 * without any toast. Values from onNext are ignored.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;

import rx.Subscriber;

public class CacheClearSubscriber extends Subscriber<Object> {
    final SettingActivity activity;

    public CacheClearSubscriber(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.hideMyDialog();
        VdsAgent.showToast(Toast.makeText(activity.mActivity, "\u7F13\u5B58\u6E05\u9664\u6210\u529F", Toast.LENGTH_SHORT));
    }

    @Override
    public void onError(Throwable throwable) {
        activity.hideMyDialog();
        Utils.reportErrorToBugly(throwable);
    }

    @Override
    public void onNext(Object value) {
    }
}
