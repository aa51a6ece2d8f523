package unnamed;

import co.welvonix.welvonix.home.user.profile.SelectCityActivity;
import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Keeps the city picker in step with the selected province.
 */
public class SelectCityPickerListener implements NumberPicker.OnValueChangeListener {

    final SelectCityActivity activity;

    public SelectCityPickerListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes Constants.CITIES, so the province picker's range must match that array's
        // length.
        NumberPicker cityPicker = SelectCityActivity.getCityPicker(activity);
        // The old values are dropped first, so the range can shrink or grow with the province.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMaxValue(Constants.CITIES[newVal].length - 1);
        cityPicker.setDisplayedValues(Constants.CITIES[newVal]);
    }
}
