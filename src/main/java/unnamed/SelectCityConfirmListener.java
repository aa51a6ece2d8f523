/*
 * Sends the chosen province and city back to the calling screen and closes the city picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectCityActivity;
import co.welvonix.utils.WelvonixLog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectCityConfirmListener implements View.OnClickListener {

    final SelectCityActivity activity;

    public SelectCityConfirmListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both ids are the raw NumberPicker values, so they are the selected positions and are not
        // looked up in any table here.
        int provinceId =
            SelectCityActivity.getProvincePicker(activity).getValue();
        int cityId =
            SelectCityActivity.getCityPicker(activity).getValue();

        // Logged just before the result is built, so debug output shows the exact values handed
        // back.
        WelvonixLog.d("provinceId = " + provinceId + " cityId = " + cityId);

        Intent i = new Intent();
        i.putExtra("provinceId", provinceId);
        i.putExtra("cityId", cityId);
        // The result is set before finish; set after it, the caller would not get these extras.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

}
