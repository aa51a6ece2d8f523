package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.MessageActivity;
import co.welvonix.welvonix.chat.SystemMessageActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;
import co.welvonix.utils.WelvonixDialog;

/**
 * Stores the user's pets and ends the main page loading. A user who just registered with the
 * add-pet option and has no pet is asked to add one. Then the deep link or the tapped
 * notification is opened and the login award is fetched.
 */
public class MainPageUserPetsCallback implements WelvonixHttpHandler {

    final MainPageActivity activity;

    public MainPageUserPetsCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The loading dialog is hidden first, on success and failure alike.
        activity.hideMyDialog();
        NewPetList petList = activity.decodeJson(NewPetList.class, response);
        // Pets are stored before the prompt and the pending targets, so anything opened next sees
        // the new list.
        activity.getWelvonixApplication().setMyPets(petList.pet_list);
        // The prompt uses flag 1, which the dialog reports back on confirm.
        if (MainPageActivity.isAddPetMode(activity) && petList.pet_list.isEmpty()) {
            WelvonixDialog dialog = new WelvonixDialog(activity, R.string.ask_add_pet, 1,
                    MainPageActivity.getDialogClickListener(activity));
            dialog.showDialog();
        }
        // Pending targets open on success and failure, but the login info is fetched only after
        // pets loaded.
        openPending();
        MainPageActivity.fetchLoginInfo(activity);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.hideMyDialog();
        // A failed pet load still opens the deep link or notification target, but skips the login
        // award fetch.
        openPending();
    }

    // The notify types are those of the push notifications: 1 fans, 2 likes, 3 messages,
    // 4 comments, 6 mentions, 7 system messages, 8 reposts.
    private void openPending() {
        // A stored deep link is handled first, then the notification target, so both can open.
        HttpJsonInfo jsonInfo = MainPageActivity.getJsonInfo(activity);
        if (jsonInfo != null) {
            Utils.handleJson(activity, jsonInfo.json, jsonInfo.type, false);
        }
        LastMessage lastMessage = MainPageActivity.getLastMessage(activity);
        // Type 5 and unknown types open nothing. Mentions and reposts share one screen.
        switch (MainPageActivity.getNotifyType(activity)) {
            case 1:
                // Fans open the signed-in user's own friends screen with their counts.
                NewUser me = activity.getMyInfo();
                ActivityUtils.startFriendsActivity(activity, me.uid, me.fans_count,
                        me.following_count, 1);
                break;
            case 2:
                ActivityUtils.startLikeActivity(activity, lastMessage.unread_like_count);
                break;
            case 3:
                ActivityUtils.startActivity(activity, MessageActivity.class);
                break;
            case 4:
                ActivityUtils.startReplyActivity(activity, lastMessage.unread_reply_count);
                break;
            case 6:
            case 8:
                ActivityUtils.startMentionActivity(activity, lastMessage.unread_mention_count);
                break;
            case 7:
                ActivityUtils.startActivity(activity, SystemMessageActivity.class);
                break;
            default:
                break;
        }
    }
}
