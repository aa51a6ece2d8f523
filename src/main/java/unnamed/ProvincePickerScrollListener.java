/*
 * Reloads the city picker once the province picker stops scrolling. It also records on the
 * activity whether the province picker is scrolling, so that ProvincePickerValueListener can skip
 * loads while a scroll is still under way.
 */
package unnamed;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import net.simonvt.numberpicker.NumberPicker;

public class ProvincePickerScrollListener implements NumberPicker.OnScrollListener {
    final SelectShippingAddressActivity activity;
    public ProvincePickerScrollListener(SelectShippingAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {
            case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                // Loading on the idle state gives one reload per fling rather than one for every
                // value the picker passes through.
                SelectShippingAddressActivity.accessLoadPickerData(activity, SelectShippingAddressActivity.getCityPicker(activity), 1);
                SelectShippingAddressActivity.setProvinceScrolling(activity, false);
                break;
            default:
                SelectShippingAddressActivity.setProvinceScrolling(activity, true);
                break;
        }
    }
}
