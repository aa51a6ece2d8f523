/*
 * Shows a province picker and a dependent city picker in the choose-city dialog layout,
 * preselected from the "city" int extra. Utils splits that extra into a province index and a city
 * index, and the province index also chooses which row of Constants.CITIES the city picker
 * displays. A value-change listener on the province picker and the confirm and cancel listeners
 * are each given this activity, and the two static getters expose both pickers.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.SelectCityPickerListener;
import unnamed.SelectCityConfirmListener;
import unnamed.SelectCityCancelListener;

public class SelectCityActivity extends Activity {

    private NumberPicker provincePicker, cityPicker;
    private Button confirmButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_city);

        Intent intent = getIntent();
        // A missing extra gives 0, which is passed as is to both Utils lookups.
        int mCity = intent.getIntExtra("city", 0);
        int provinceId = Utils.getWelvonixProvinceId(mCity);
        int cityId = Utils.getWelvonixCityId(mCity);
        WelvonixLog.d("provinceId = " + provinceId + " cityId = " + cityId);

        provincePicker = (NumberPicker) findViewById(R.id.province);
        provincePicker.setMinValue(0);
        provincePicker.setFocusable(true);
        provincePicker.setFocusableInTouchMode(true);
        provincePicker.setDisplayedValues(Constants.PROVINCES);
        provincePicker.setValue(provinceId);

        cityPicker = (NumberPicker) findViewById(R.id.city);
        cityPicker.setMinValue(0);
        cityPicker.setFocusable(true);
        cityPicker.setFocusableInTouchMode(true);
        // Province k shows Constants.CITIES[k], and the city index from the same code selects an
        // entry within that row.
        cityPicker.setDisplayedValues(Constants.CITIES[provinceId]);
        cityPicker.setValue(cityId);

        // Attached only after both pickers hold their initial lists and values.
        provincePicker.setOnValueChangedListener(new SelectCityPickerListener(this));

        confirmButton = (Button) findViewById(R.id.button_city_confirm);
        confirmButton.setOnClickListener(new SelectCityConfirmListener(this));

        cancelButton = (Button) findViewById(R.id.button_city_cancel);
        cancelButton.setOnClickListener(new SelectCityCancelListener(this));
    }

    /********************
     * inner access **
     ********************/

    public static NumberPicker getProvincePicker(SelectCityActivity activity) {
        return activity.provincePicker;
    }

    public static NumberPicker getCityPicker(SelectCityActivity activity) {
        return activity.cityPicker;
    }

}
