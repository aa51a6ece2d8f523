/*
 * Reloads the city picker when the province picker's value changes while no scroll is in progress.
 */
package unnamed;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import net.simonvt.numberpicker.NumberPicker;

public class ProvincePickerValueListener implements NumberPicker.OnValueChangeListener {
    final SelectShippingAddressActivity activity;
    public ProvincePickerValueListener(SelectShippingAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Changes during a scroll are skipped here because the scroll listener reloads once the
        // picker reaches the idle state.
        if(!SelectShippingAddressActivity.isProvinceScrolling(activity))SelectShippingAddressActivity.accessLoadPickerData(activity,SelectShippingAddressActivity.getCityPicker(activity),1);}
}
