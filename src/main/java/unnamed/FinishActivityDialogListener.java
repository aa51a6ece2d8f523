/*
 * Finishes the held activity when the dialog is confirmed, whatever its index; cancelling does
 * nothing and leaves the activity open.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;

public final class FinishActivityDialogListener implements WelvonixDialogClickListener {
    final BaseActivity activity;

    public FinishActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int vIndex) {
        this.activity.finish();
    }

    @Override
    public void onCancelClick(int vIndex) {
    }
}
