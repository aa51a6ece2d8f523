/*
 * Receives the result of the banuser request sent by ChatBanDialogListener. On failure it shows a
 * dialog that cannot be cancelled and has no negative button, wired to the activity's black-room
 * listener. On success it removes the partner from the cached ban list, stores the updated info on
 * the application, shows a toast and reloads the chat messages.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;

class ChatBanHttpHandler
        implements WelvonixHttpHandler {
    final ChatBanDialogListener parent;

    ChatBanHttpHandler(ChatBanDialogListener dialogListener) {
        parent = dialogListener;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        parent.activity.hideMyDialog();
        WelvonixDialog dialog = new WelvonixDialog(parent.activity.mActivity, R.string.user_in_black_room, R.string.remove_from_black_room, R.string.back_to_last_page, 11, ChatActivity.getBlackRoomListener(parent.activity));
        dialog.setNotCancelable();
        dialog.setHideNegativeButton();
        dialog.showDialog();
    }

    @Override
    public void onSuccess(String response) {
        parent.activity.hideMyDialog();
        NewUser myInfo = parent.activity.getMyInfo();
        // The partner's id must be in ban_list: indexOf returns -1 when it is absent, and
        // remove(int) rejects that index.
        myInfo.ban_list.remove(myInfo.ban_list.indexOf(ChatActivity.getUserId(parent.activity)));
        parent.activity.getWelvonixApplication().setMyInfo(myInfo);
        Toast toast = Toast.makeText(parent.activity.context, R.string.cancel_ban_success, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // true is passed here after an unban, while the pull-down refresh passes false.
        ChatActivity.loadChatMessages(parent.activity, true);
    }
}
