/*
 * Forwards each value change of a NumberPicker, with the picker and its old and new values, to
 * ChooseDateDialog.callOnYearChanged for the held dialog. Instances are built only through create.
 */
package unnamed;

import co.welvonix.welvonix.ChooseDateDialog;


import net.simonvt.numberpicker.NumberPicker;

public final class DatePickerFirstListener implements NumberPicker.OnValueChangeListener {
    private final ChooseDateDialog dialog;

    private DatePickerFirstListener(final ChooseDateDialog dialog){
        this.dialog = dialog;
    }

    public static NumberPicker.OnValueChangeListener create(final ChooseDateDialog dialog){
        return new DatePickerFirstListener(dialog);
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        ChooseDateDialog.callOnYearChanged(dialog, numberPicker, oldValue, newValue);
    }
}
