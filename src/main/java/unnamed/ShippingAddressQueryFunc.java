/*
 * RxJava Func1 that turns a String input into whatever accessParseRegions returns for the
 * activity, cursor and index captured at creation. Because the type is raw, the input is cast only
 * at run time, so any value that is not a String throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;


import rx.functions.Func1;

public final class ShippingAddressQueryFunc implements Func1 {
    private final SelectShippingAddressActivity activity;
    private final Cursor cursor;
    private final int index;

    private ShippingAddressQueryFunc(SelectShippingAddressActivity activity, Cursor cursor, int index) {
        this.activity = activity;
        this.cursor = cursor;
        this.index = index;
    }

    public static Func1 create(SelectShippingAddressActivity activity, Cursor cursor, int index) {
        return new ShippingAddressQueryFunc(activity, cursor, index);
    }

    @Override
    public Object call(Object object) {
        return SelectShippingAddressActivity.accessParseRegions(activity, cursor, index, (String) object);
    }
}
