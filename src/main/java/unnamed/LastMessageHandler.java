package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.welvonix.chat.MessageFragment;
import co.welvonix.utils.UnreadInfo;

import com.google.gson.Gson;

/**
 * Saves the fetched last message while keeping the locally stored unread counts.
 */
public class LastMessageHandler implements WelvonixHttpHandler {
	final MessageFragment fragment;

	public LastMessageHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String json) {
		// 沿用本地存储的未读数
		LastMessage tmp = UnreadInfo.getLastMessage(fragment.mActivity, fragment.getMyUid());
		LastMessage message = fragment.decodeJson(LastMessage.class, json);
		// The server values are replaced by the stored ones, so opening this page never resets
		// unread counts. Before the first heartbeat nothing is stored and the server's counts stay.
		if (tmp != null) {
			message.unread_like_count = tmp.unread_like_count;
			message.unread_reply_count = tmp.unread_reply_count;
			message.unread_mention_count = tmp.unread_mention_count;
			message.unread_system_count = tmp.unread_system_count;
		}
		String json1 = new Gson().toJson(message);
		UnreadInfo.setLastMessage(fragment.mActivity, fragment.getMyUid(), json1);
		MessageFragment.refreshTimes(fragment);

		// Level and experience from the response are copied into my info, which is then handed
		// back to the application.
		fragment.getMyInfo().exp = message.exp;
		fragment.getMyInfo().level = message.level;
		fragment.getMyInfo().cost_exp = message.cost_exp;
		fragment.getWelvonixApplication().setMyInfo(fragment.getMyInfo());
	}

	@Override
	public void onFailure(int code, String message) {

	}
}
