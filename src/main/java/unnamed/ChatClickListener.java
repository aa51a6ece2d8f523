/*
 * One click listener serves the chat input bar and its attachment panel, choosing its action by
 * the clicked view's id. The send button posts the edit text's content, and the edit text, more
 * and emoji buttons switch panels through togglePanels. The remaining ids open the friends
 * chooser, the photo picker or the camera. Ids not listed fall to default and do nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChatClickListener
        implements View.OnClickListener {
    final ChatActivity activity;

    public ChatClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is first passed to the GrowingIO agent, and the dispatch below does not depend
        // on its result.
        VdsAgent.onClick(this, view);


        switch (view.getId()) {
            default:
                break;
            case R.id.send:
                String text = activity.editText.getText().toString();
                // When Utils.isStringNotNull rejects the text, nothing is sent and the field keeps
                // its content. The field is cleared only after a send.
                if (Utils.isStringNotNull(text)) {
                    ChatActivity.sendText(activity, text);
                    activity.editText.setText("");
                    break;
                }
                break;
            case R.id.edittext:
                // Selects the second of togglePanels' three flags alone. The more and emoji
                // buttons fall back to this same state when their panel is already open.
                ChatActivity.togglePanels(activity, false, true, false);
                break;
            case R.id.image_more:
                // A value of 0 means the choose panel is closed, so this click opens it. Any other
                // value switches back to the edit-text state.
                if (ChatActivity.getChooseShown(activity) == 0)
                    ChatActivity.togglePanels(activity, false, false, true);
                else
                    ChatActivity.togglePanels(activity, false, true, false);
                break;
            case R.id.image_emoji:
                // The emoji button follows the same open-or-return pattern, using the first flag
                // instead of the third.
                if (ChatActivity.getEmojiShown(activity) == 0)
                    ChatActivity.togglePanels(activity, true, false, false);
                else
                    ChatActivity.togglePanels(activity, false, true, false);
                break;
            case R.id.choose_pet:
                NewUser myInfo = activity.getMyInfo();
                // The friends chooser receives the current user's uid and fan and following
                // counts, all taken from getMyInfo.
                ActivityUtils.startChatFriendsActivity(activity.mActivity, myInfo.uid, myInfo.fans_count, myInfo.following_count);
                break;
            case R.id.pick_photo:
                ActivityUtils.startPickPhotoActivity(activity.mActivity, 1);
                break;
            case R.id.take_photo:
                ActivityUtils.startCameraActivity(activity.mActivity, 1);
        }
    }
}
