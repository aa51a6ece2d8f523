/*
 * Opens an in-app web page once a URL check finishes. Both paths choose the page title by type.
 * onCompleted opens url exactly as given. onError opens the address that
 * AboutActivity.replaceUrlExtension builds from key and url. onNext ignores values, so only the
 * final event matters.
 */
package unnamed;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.AboutActivity;
import co.welvonix.utils.ActivityUtils;

import rx.Subscriber;

public class AboutUrlSubscriber extends Subscriber<Object> {
    final AboutActivity activity;
    final long type;
    final String url;
    final String key;

    public AboutUrlSubscriber(AboutActivity activity, long type, String url, String key) {
        super();
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onCompleted() {
        // A type of 0 picks the function_introduce title, and any other value, for example 1,
        // picks upgrade_detial.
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
        // Runs on any error, including the non-success response that SubscriberCallback reports,
        // so a failed check still opens a page.
        String fallbackUrl = AboutActivity.replaceUrlExtension(key, url);
        if (type == 0L) {
            ActivityUtils.startWelvonixWebViewActivity(fallbackUrl, activity.getResources().getString(R.string.function_introduce), activity.mActivity);
            return;
        } else {
            ActivityUtils.startWelvonixWebViewActivity(fallbackUrl, activity.getResources().getString(R.string.upgrade_detial), activity.mActivity);
            return;
        }
    }

    @Override
    public void onNext(Object value) {
    }
}
