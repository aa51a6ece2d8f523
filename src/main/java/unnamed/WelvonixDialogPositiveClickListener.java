/*
 * Binds one WelvonixDialog to a click listener that can only be built through create, because the
 * constructor is private. Each click hands the clicked view to WelvonixDialog.handleConfirmOf for
 * that dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Click listener that reports to the analytics agent, then runs the dialog's confirm handler.
 */
public final class WelvonixDialogPositiveClickListener implements View.OnClickListener {
    private final WelvonixDialog dialog;

    private WelvonixDialogPositiveClickListener(WelvonixDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(WelvonixDialog dialog) {
        return new WelvonixDialogPositiveClickListener(dialog);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent call comes first, so the click is recorded before the dialog's confirm
        // handling runs.
        VdsAgent.onClick(this, view);
        WelvonixDialog.handleConfirmOf(dialog, view);
    }
}
