package unnamed;

import co.welvonix.welvonix.home.user.setting.SettingActivity;

import rx.Observable;
import rx.Subscriber;

/**
 * Each subscription passes its subscriber to SettingActivity.clearCachesFrom.
 */
public final class CacheClearOnSubscribe implements Observable.OnSubscribe {
    private final SettingActivity activity;

    private CacheClearOnSubscribe(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static Observable.OnSubscribe create(SettingActivity settingactivity) {
        return new CacheClearOnSubscribe(settingactivity);
    }

    @Override
    public void call(Object obj) {
        SettingActivity.clearCachesFrom(activity, (Subscriber)obj);
    }
}
