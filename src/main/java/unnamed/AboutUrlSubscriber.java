package unnamed;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.AboutActivity;
import co.welvonix.utils.ActivityUtils;

import rx.Subscriber;

/**
 * Runs when the URL check ends. Type 0 opens the web view with the function-introduction title,
 * and any other type uses the upgrade-details title.
 */
public class AboutUrlSubscriber extends Subscriber<Object> {
    final AboutActivity activity;
    final long type;
    final String url;
    final String key;

    public AboutUrlSubscriber(AboutActivity aboutactivity, long l, String s, String s1) {
        super();
        activity = aboutactivity;
        type = l;
        url = s;
        key = s1;
    }

    @Override
    public void onCompleted() {
        if (type == 0L) {
            ActivityUtils.startWelvonixWebViewActivity(url, activity.getResources().getString(R.string.function_introduce), activity.mActivity);
            return;
        } else {
            ActivityUtils.startWelvonixWebViewActivity(url, activity.getResources().getString(R.string.upgrade_detial), activity.mActivity);
            return;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // On error, the URL is first rewritten with the key by replaceUrlExtension, and that URL
        // is opened instead. The title is chosen the same way.
        String s = AboutActivity.replaceUrlExtension(key, url);
        if (type == 0L) {
            ActivityUtils.startWelvonixWebViewActivity(s, activity.getResources().getString(R.string.function_introduce), activity.mActivity);
            return;
        } else {
            ActivityUtils.startWelvonixWebViewActivity(s, activity.getResources().getString(R.string.upgrade_detial), activity.mActivity);
            return;
        }
    }

    @Override
    public void onNext(Object obj) {
    }
}
