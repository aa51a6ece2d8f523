/*
 * Closes the date dialog from its confirm or cancel button, marking the date as selected only on
 * confirm.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.ChooseDateDialog;

public class DateDialogButtonListener implements WelvonixDialogClickListener {
    final ChooseDateDialog dialog;

    public DateDialogButtonListener(ChooseDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirmClick(int dialogID) {
        // The flag is set before dismiss so that code reacting to the dismissal can read the
        // confirmed state.
        dialog.dateSelected = true;
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(int dialogID) {
        dialog.dismiss();
    }
}
