/*
 * HTTP handler that, once the server accepts a sound setting, saves the activity's current setting
 * value under its preference key; on failure nothing is stored, so the local preference keeps its
 * old value.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.setting.SoundSettingActivity;

public class SoundSettingSaveCallback implements WelvonixHttpHandler {
    final SoundSettingActivity soundSettingActivity;
    public SoundSettingSaveCallback(final SoundSettingActivity soundSettingActivity) {
        super();
        this.soundSettingActivity = soundSettingActivity;
    }

    @Override
    public void onSuccess(final String content) {
        SoundSettingActivity.getPrefsEditor(soundSettingActivity).putInt
            (SoundSettingActivity.getPrefKey(soundSettingActivity),
             SoundSettingActivity.getSettingValue(soundSettingActivity));
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        SoundSettingActivity.getPrefsEditor(soundSettingActivity).apply();
    }

    @Override
    public void onFailure(final int statusCode, final String content) {

    }
}
