/*
 * Item click listener for a sound settings list that reports the click to the analytics agent,
 * then passes the clicked row's id, not its position, to SoundSettingActivity.invokeSelectBell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.user.setting.SoundSettingActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SoundSettingItemClickListener implements AdapterView.OnItemClickListener {
    final SoundSettingActivity soundSettingActivity;
    public SoundSettingItemClickListener(final SoundSettingActivity soundSettingActivity) {
        super();
        this.soundSettingActivity = soundSettingActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(final AdapterView<?> view, final View v, final int position, final long id) {
        VdsAgent.onItemClick(this, view, v, position, id);
        // AdapterView supplies this id from the adapter's getItemId, so what it identifies depends
        // on the adapter backing the list.
        SoundSettingActivity.invokeSelectBell(soundSettingActivity, id);
    }
}
