/*
 * Handles the two buttons of the dialog shown when chatting with a banned user. Cancel closes the
 * chat screen, and confirm sends a request to lift the ban.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.chat.ChatActivity;

import java.util.HashMap;

public class ChatBanDialogListener
        implements WelvonixDialogClickListener {
    final ChatActivity activity;

    public ChatBanDialogListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onCancelClick(int which) {
        activity.finish();
    }

    @Override
    public void onConfirmClick(int which) {
        // Pairs with hideMyDialog, which ChatBanHttpHandler calls on both success and failure.
        activity.showMyDialog(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("ban_uid", ChatActivity.getUserId(activity));
        // The partner's id goes in as ban_uid. The reply is handled by ChatBanHttpHandler, which
        // reaches this activity through its parent field.
        WelvonixHttpClient.delete(activity.mActivity, "banuser", params, new ChatBanHttpHandler(this));
    }
}
