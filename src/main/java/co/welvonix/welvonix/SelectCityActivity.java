/*
 * Lets the user pick a province and then a city with two NumberPicker wheels, starting from the
 * combined value passed in the "city" extra. Utils splits that value into a province index and a
 * city index. The province picker lists Constants.PROVINCES and the city picker lists the CITIES
 * entry for that province. Province changes and the two buttons are handled by listener classes,
 * which reach the pickers through the static getters.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.ProvinceChangeListener;
import unnamed.SelectCityCancelListener;
import unnamed.SelectCityConfirmListener;

public class SelectCityActivity extends Activity {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private Button confirmButton;
    private Button cancelButton;
    public static NumberPicker getCityPicker(SelectCityActivity a) {
        return a.cityPicker;
    }
    public static NumberPicker getProvincePicker(SelectCityActivity a) {
        return a.provincePicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city);
        Intent i = getIntent();
        int rawCityId = i.getIntExtra("city", 0);
        // provinceId is used below as an index into Constants.CITIES, so it must fall inside that
        // array.
        int provinceId = Utils.getWelvonixProvinceId(rawCityId);
        int cityId = Utils.getWelvonixCityId(rawCityId);
        WelvonixLog.d("provinceId = " + provinceId + " cityId = " + cityId);
        provincePicker = (NumberPicker) findViewById(R.id.activity_select_cit_province_picker);
        provincePicker.setMinValue(0);
        provincePicker.setFocusable(true);
        provincePicker.setFocusableInTouchMode(true);
        provincePicker.setDisplayedValues(Constants.PROVINCES);
        // The value is set after the displayed values so it picks an entry from
        // Constants.PROVINCES.
        provincePicker.setValue(provinceId);
        cityPicker = (NumberPicker) findViewById(R.id.activity_select_city_city_picker);
        cityPicker.setMinValue(0);
        cityPicker.setFocusable (true);
        cityPicker.setFocusableInTouchMode (true);
        // Only the starting province's cities are set here; later province changes go to
        // ProvinceChangeListener.
        cityPicker.setDisplayedValues(Constants.CITIES[provinceId]);
        cityPicker.setValue(cityId);
        provincePicker.setOnValueChangedListener(new ProvinceChangeListener(this));
        confirmButton = (Button) findViewById(R.id.activity_select_city_confirm_button);
        confirmButton.setOnClickListener(new SelectCityConfirmListener(this));
        cancelButton = (Button) findViewById(R.id.activity_select_city_cancel_button);
        cancelButton.setOnClickListener(new SelectCityCancelListener(this));
    }

}
