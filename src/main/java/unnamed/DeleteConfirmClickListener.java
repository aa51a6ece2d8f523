/*
 * Guards a delete action behind typing a name. Confirming proceeds only when the text in the input
 * exactly matches the dialog's stored pet name. In that case the listener gets a confirm for
 * dialog 15 and the dialog closes; otherwise a short toast is shown and the dialog stays open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import co.welvonix.welvonix.DeleteDialog;
import co.welvonix.utils.MaterialDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteDialog deleteDialog;
    final EditText nameInput;
    final MaterialDialog materialDialog;
    final Activity activity;

    public DeleteConfirmClickListener(DeleteDialog deleteDialog, EditText nameInput, MaterialDialog materialDialog, Activity activity) {
        this.deleteDialog = deleteDialog;
        this.nameInput = nameInput;
        this.materialDialog = materialDialog;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String string = this.nameInput.getText().toString();
        // The comparison is exact and case-sensitive, and surrounding spaces in the input make it
        // fail. For example, a stored "Max" against a typed "max" shows the toast instead.
        if (DeleteDialog.getPetName(deleteDialog).equals(string)) {
            if (DeleteDialog.getListener(deleteDialog) != null) {
                DeleteDialog.getListener(deleteDialog).onConfirmClick(15);
            }
            // The dialog is dismissed even if no listener is set, and the return keeps the toast
            // from showing.
            this.materialDialog.dismiss();
            return;
        }
        Toast toast = Toast.makeText(this.activity, "\u8bf7\u786e\u8ba4\u8f93\u5165\u7684\u540d\u5b57", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
