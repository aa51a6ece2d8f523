/*
 * Closes the shipping address picker and hands the choice back to the screen that opened it. On
 * click it reads the text currently shown by the province, city and country pickers and returns
 * those three strings as result extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddressConfirmClickListener implements View.OnClickListener {
    final SelectShippingAddressActivity activity;
    public AddressConfirmClickListener(SelectShippingAddressActivity activity) {
        this.activity=activity;
    }
    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        String provinceName= SelectShippingAddressActivity.getProvincePicker(activity).getCurrentText();
        String cityName= SelectShippingAddressActivity.getCityPicker(activity).getCurrentText();
        String countryName= SelectShippingAddressActivity.getCountryPicker(activity).getCurrentText();
        Intent intent = new Intent();
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countryName", countryName);
        // setResult must run before finish so the caller gets RESULT_OK together with the extras
        // under the keys provinceName, cityName and countryName.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
