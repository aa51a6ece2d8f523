/*
 * Reacts to the outcome of uploading a chat image for one pending message. On success it builds
 * the image chat payload from the local image path and posts it under the message's createTime. On
 * failure it marks the stored message as not sent and switches the matching on-screen entry to
 * isSend 2.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.DatabaseUtils;
import co.welvonix.utils.WelvonixQiniuHandler;

public class ChatImageUploadHandler implements WelvonixQiniuHandler {

    final ChatActivity chatActivity;
    final String imagePath;
    final ChatInfo chatInfo;

    public ChatImageUploadHandler(ChatActivity activity, String path, ChatInfo info) {
        super();
        chatActivity = activity;
        imagePath = path;
        chatInfo = info;
    }


    @Override
    public void onSuccess(String key) {
        String imageUrl = ChatActivity.getChatUtil(chatActivity).getImageChatJson(imagePath);
        ChatActivity.postMessage(chatActivity, imageUrl, chatInfo.createTime);
    }

    @Override
    public void onFailure() {
        DatabaseUtils.setChatInfoNotSend(chatInfo.createTime, ChatActivity.getUid(chatActivity), ChatActivity.getUserId(chatActivity), ChatActivity.getUid(chatActivity));
        // Only the first in-memory entry with the same createTime that is still at isSend 1 is
        // changed. If none matches, for example because the list no longer holds it, the adapter
        // is not redrawn.
        boolean found = false;
        int i = 0;
        for (i = 0; i < ChatActivity.getChatInfos(chatActivity).size(); i++) {
            if (ChatActivity.getChatInfos(chatActivity).get(i).createTime == chatInfo.createTime && ChatActivity.getChatInfos(chatActivity).get(i).isSend == 1) {
                found = true;
                break;
            }
        }
        if (!found) {
            return;
        }
        ChatActivity.getChatInfos(chatActivity).get(i).isSend = 2;
        ChatActivity.getChatAdapter(chatActivity).notifyDataSetChanged();
    }
}
