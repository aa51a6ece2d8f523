/*
 * RxJava Action1 that fills the captured picker with a received List by calling accessFillPicker
 * with the activity, index and cursor given to create. The item type is unchecked: a value that is
 * not a List throws ClassCastException at the cast, and a List of any element type is passed on as
 * it stands.
 */
package unnamed;

import android.database.Cursor;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import rx.functions.Action1;

public final class ShippingPickerAction implements Action1 {
    private final SelectShippingAddressActivity activity;
    private final NumberPicker picker;
    private final int index;
    private final Cursor cursor;

    private ShippingPickerAction(SelectShippingAddressActivity activity, NumberPicker picker, int index, Cursor cursor) {
        this.activity = activity;
        this.picker = picker;
        this.index = index;
        this.cursor = cursor;
    }

    public static Action1 create(SelectShippingAddressActivity activity, NumberPicker picker, int index, Cursor cursor) {
        return new ShippingPickerAction(activity, picker, index, cursor);
    }

    @Override
    public void call(Object object) {
        SelectShippingAddressActivity.accessFillPicker(activity, picker, index, cursor, (List) object);
    }
}
