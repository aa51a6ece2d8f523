/*
 * Forwards the category dialog's dismissal to a static handler on the main page, passing the page
 * captured at creation and the dialog that closed.
 */
package unnamed;

import android.content.DialogInterface;

import co.welvonix.welvonix.home.MainPageActivity;


/**
 * Lambda replacement: MainPageActivity::onCategoryDialogDismissed
 */
public final class MainPageDismissListener implements DialogInterface.OnDismissListener {

    private final MainPageActivity activity;

    private MainPageDismissListener(MainPageActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(MainPageActivity activity) {
        return new MainPageDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlike the click wrappers, no VdsAgent hook runs here.
        MainPageActivity.onCategoryDialogDismissed(activity, dialog);
    }
}
