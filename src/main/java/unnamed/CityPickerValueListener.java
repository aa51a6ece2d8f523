/*
 * Reloads the country picker when the city picker's value changes while no scroll is in progress.
 */
package unnamed;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import net.simonvt.numberpicker.NumberPicker;

public class CityPickerValueListener implements NumberPicker.OnValueChangeListener {
    final SelectShippingAddressActivity activity;
    public CityPickerValueListener(SelectShippingAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Changes during a scroll are skipped here because the scroll listener reloads once the
        // picker reaches the idle state.
        if(!SelectShippingAddressActivity.isCityScrolling(activity))SelectShippingAddressActivity.accessLoadPickerData(activity,SelectShippingAddressActivity.getCountryPicker(activity),2);}
}
