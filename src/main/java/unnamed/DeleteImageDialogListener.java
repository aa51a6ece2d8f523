/*
 * Confirm callback for the delete-image dialog. On confirm it removes the image held by the click
 * listener that opened the dialog; on cancel it does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.post.EditArticleActivity;

class DeleteImageDialogListener implements WelvonixDialogClickListener {

    final DeleteImageClickListener clickListener;

    DeleteImageDialogListener(DeleteImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirmClick(int index) {
        // The index argument is ignored; the image to remove comes from the owning click listener.
        EditArticleActivity.removeImage(clickListener.activity, clickListener.image);
    }

    @Override
    public void onCancelClick(int index) {
    }
}
