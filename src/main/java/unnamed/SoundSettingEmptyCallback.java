/*
 * HTTP handler for SoundSettingActivity requests whose result needs no handling: both onSuccess
 * and onFailure ignore the response body and status code, so both outcomes are treated the same.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.setting.SoundSettingActivity;

public class SoundSettingEmptyCallback implements WelvonixHttpHandler {
    final SoundSettingActivity soundSettingActivity;
    public SoundSettingEmptyCallback(final SoundSettingActivity soundSettingActivity) {
        super();
        this.soundSettingActivity = soundSettingActivity;
    }

    @Override
    public void onSuccess(final String content) {
    }

    @Override
    public void onFailure(final int statusCode, final String content) {
    }
}
