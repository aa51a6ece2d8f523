/*
 * Observable source that clears caches when subscribed to, handing each subscriber to
 * SettingActivity.clearCachesFrom. The private constructor means instances come only from create.
 */
package unnamed;

import co.welvonix.welvonix.home.user.setting.SettingActivity;

import rx.Observable;
import rx.Subscriber;

public final class CacheClearOnSubscribe implements Observable.OnSubscribe {
    private final SettingActivity activity;

    private CacheClearOnSubscribe(SettingActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(SettingActivity activity) {
        return new CacheClearOnSubscribe(activity);
    }

    @Override
    public void call(Object subscriber) {
        // The cast is raw because the interface is used without a type argument, so call receives
        // Object.
        SettingActivity.clearCachesFrom(activity, (Subscriber)subscriber);
    }
}
