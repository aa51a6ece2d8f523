/*
 * Handles the answer to the article editor's exit dialog. Confirming collects the current content
 * and saves it as a draft before finishing, while cancelling clears shouldSaveDraft, deletes the
 * stored draft and finishes.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.post.EditArticleActivity;
import co.welvonix.utils.Utils;

public class ExitDialogClickListener implements WelvonixDialogClickListener{
    final EditArticleActivity activity;

    public ExitDialogClickListener(EditArticleActivity editArticleActivity) {
        activity = editArticleActivity;
    }

    @Override
    public void onConfirmClick(int actionID) {
        // collectArticleContent runs before saveDraft so that the saved draft holds the latest
        // edits.
        activity.collectArticleContent();
        activity.saveDraft();
        activity.finish();
    }

    @Override
    public void onCancelClick(int actionID) {
        activity.shouldSaveDraft = false;
        Utils.cleanArticleDraft(activity.context);
        activity.finish();
    }
}
