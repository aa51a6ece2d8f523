/*
 * Reloads the country picker once the city picker stops scrolling. It also records on the activity
 * whether the city picker is scrolling, so that CityPickerValueListener can skip loads while a
 * scroll is still under way.
 */
package unnamed;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import net.simonvt.numberpicker.NumberPicker;

public class CityPickerScrollListener implements NumberPicker.OnScrollListener {
    final SelectShippingAddressActivity activity;
    public CityPickerScrollListener(SelectShippingAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {
            case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                // Loading on the idle state gives one reload per fling rather than one for every
                // value the picker passes through.
                SelectShippingAddressActivity.accessLoadPickerData(activity, SelectShippingAddressActivity.getCountryPicker(activity), 2);
                SelectShippingAddressActivity.setCityScrolling(activity, false);
                break;
            default:
                SelectShippingAddressActivity.setCityScrolling(activity, true);
                break;
        }
    }
}
