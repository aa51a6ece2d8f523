/*
 * Handles the cancel button of the delete dialog. It tells the dialog's listener, if one is set,
 * that dialog 15 was cancelled, then closes the MaterialDialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.DeleteDialog;
import co.welvonix.utils.MaterialDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DeleteCancelClickListener implements View.OnClickListener {

    final DeleteDialog deleteDialog;
    final MaterialDialog materialDialog;

    public DeleteCancelClickListener(DeleteDialog deleteDialog, MaterialDialog materialDialog) {
        this.deleteDialog = deleteDialog;
        this.materialDialog = materialDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A missing listener is skipped, but the dialog is still dismissed.
        if (DeleteDialog.getListener(deleteDialog) != null) {
            DeleteDialog.getListener(deleteDialog).onCancelClick(15);
        }
        materialDialog.dismiss();
    }
}
