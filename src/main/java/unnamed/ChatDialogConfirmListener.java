/*
 * Dialog listener that sends the image at imagePath when the user confirms. Cancelling does
 * nothing, so the image is not sent.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.chat.ChatActivity;

public class ChatDialogConfirmListener implements WelvonixDialogClickListener {
    final ChatActivity activity;
    final String imagePath;

    public ChatDialogConfirmListener(ChatActivity chatActivity, String imagePath) {
        activity = chatActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onCancelClick(int which) {
    }

    @Override
    public void onConfirmClick(int which) {
        // The path given at construction is passed unchanged to sendImageFile.
        ChatActivity.sendImageFile(activity, imagePath);
    }
}
