/*
 * Item-click handler for the MessageFragment list, whose rows are the fixed message entries
 * followed by the chat entries. A position below the fixed count picks a screen by the entry's
 * message_type and passes the matching unread count from the fragment's last message. Any later
 * position is mapped into the chat list and opens a chat with that entry's uid, avatar and name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.welvonix.chat.MessageFragment;
import co.welvonix.welvonix.chat.SystemMessageActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	public MessageItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// With 5 fixed entries, position 3 is fixed entry 3, while position 7 maps to chat entry 7
		// - 5 = 2.
		if (position < MessageFragment.getFixedMessages(fragment).size()) {

			// Types 0, 1 and 3 open the reply, like and mention screens with their unread counts.
			// Type 4 opens SystemMessageActivity, type 5 starts the HuanXin chat with an empty
			// argument, and any other type does nothing.
			if (MessageFragment.getFixedMessages(fragment).get(position).message_type == 0) {
				ActivityUtils.startReplyActivity(fragment.mActivity,
						MessageFragment.getLastMessage(fragment).unread_reply_count);
				Utils.reportEventToUmeng("消息页：点击评论的数量");
			} else if (MessageFragment.getFixedMessages(fragment).get(position).message_type == 1) {

				ActivityUtils.startLikeActivity(fragment.mActivity,
					MessageFragment.getLastMessage(fragment).unread_like_count);
				Utils.reportEventToUmeng("消息页：点击喜欢的数量");
			} else if (MessageFragment.getFixedMessages(fragment).get(position).message_type == 3) {
				ActivityUtils.startMentionActivity(fragment.mActivity,
						MessageFragment.getLastMessage(fragment).unread_mention_count);
				Utils.reportEventToUmeng("消息页：点击提到的数量");
			} else if (MessageFragment.getFixedMessages(fragment).get(position).message_type == 4) {

				ActivityUtils.startActivity(fragment.mActivity, SystemMessageActivity.class);
			} else if (MessageFragment.getFixedMessages(fragment).get(position).message_type == 5) {
				ActivityUtils.startHuanXinChatActivity(fragment.mActivity, "");
			}

		} else {
			Utils.reportEventToUmeng("消息页：点击聊天记录的数量");
			// Subtracting the fixed count turns the list position into an index in the chat list.
			ChatBrief chatBrief = MessageFragment.getChatMessages(fragment).get(position - MessageFragment.getFixedMessages(fragment).size()).chatBrief;
			ActivityUtils.startChatActivity(fragment.mActivity, chatBrief.chatUid,
					chatBrief.chatAvatar, chatBrief.chatName);
		}
	}
}
