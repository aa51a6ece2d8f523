/*
 * Keeps the city picker in step with the province picker, swapping in that province's city names
 * whenever the province value changes.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.SelectCityActivity;
import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

public class SelectCityPickerListener implements NumberPicker.OnValueChangeListener {

    final SelectCityActivity activity;

    public SelectCityPickerListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes CITIES directly, so province values must stay within its bounds; moving
        // to province 2 shows CITIES[2].
        SelectCityActivity.getCityPicker(activity)
                          .setDisplayedValues(Constants.CITIES[newVal]);
    }
}
