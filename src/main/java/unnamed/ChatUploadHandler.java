/*
 * Receives the server reply for a sent chat message and brings local state in line with it.
 * Success decodes a ChatUploadResponse, advances the activity's latest message time, updates the
 * stored row keyed by the local createTime, and copies server fields onto the on-screen entry.
 * Failure marks the stored row as not sent and sets the on-screen entry to isSend 2. Both paths
 * change only entries still at isSend 1.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatUploadResponse;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.DatabaseUtils;

public class ChatUploadHandler implements WelvonixHttpHandler {

    final ChatActivity chatActivity;
    /**
     * Client-side creation time that identifies the message both in the database and in the
     * in-memory chat list.
     */
    final double createTime;

    public ChatUploadHandler(ChatActivity activity, double time) {
        super();
        chatActivity = activity;
        createTime = time;
    }


    @Override
    public void onSuccess(String response) {
        ChatUploadResponse reply = chatActivity.decodeJson(ChatUploadResponse.class, response);
        // Keeps the larger of the two times. For example, a last time of 100.5 and a reply of
        // 101.2 give 101.2, while a reply of 99.0 leaves 100.5.
        ChatActivity.setLastMsgTime(chatActivity, Math.max(ChatActivity.getLastMsgTime(chatActivity), reply.create_time));
        DatabaseUtils.updateChatInfo(reply, createTime, ChatActivity.getUid(chatActivity), ChatActivity.getUserId(chatActivity), ChatActivity.getUid(chatActivity));
        // update isSend
        int i = 0;
        boolean found = false;
        for (i = 0; i < ChatActivity.getChatInfos(chatActivity).size(); i++) {
            // createTime is a double, so here a match only needs a difference below 1e-8 rather
            // than exact equality.
            if (Math.abs(ChatActivity.getChatInfos(chatActivity).get(i).createTime - createTime) < 0.00000001 && ChatActivity.getChatInfos(chatActivity).get(i).isSend == 1) {
                found = true;
                break;
            }
        }
        if (found) {
            ChatInfo chatInfo = ChatActivity.getChatInfos(chatActivity).get(i);
            // Setting 0 marks the entry as delivered. The server's _id, names and avatars are
            // copied onto it before the list is redrawn.
            chatInfo.isSend = 0;
            chatInfo.fromAvatar = reply.from_pic;
            chatInfo.toAvatar = reply.to_pic;
            chatInfo.fromName = reply.from_name;
            chatInfo.toName = reply.to_name;
            chatInfo._id = reply._id;
            ChatActivity.getChatAdapter(chatActivity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        DatabaseUtils.setChatInfoNotSend(createTime, ChatActivity.getUid(chatActivity), ChatActivity.getUserId(chatActivity), ChatActivity.getUid(chatActivity));

        // update isSend
        int i = 0;
        boolean found = false;
        for (i = 0; i < ChatActivity.getChatInfos(chatActivity).size(); i++) {
            // This path compares createTime with exact equality. A matching entry moves from 1 to
            // 2, the value both failure handlers use for a failed send.
            if (ChatActivity.getChatInfos(chatActivity).get(i).createTime == createTime && ChatActivity.getChatInfos(chatActivity).get(i).isSend == 1) {
                found = true;
                break;
            }
        }
        if (found) {
            ChatActivity.getChatInfos(chatActivity).get(i).isSend = 2;
            ChatActivity.getChatAdapter(chatActivity).notifyDataSetChanged();
        }

    }
}
