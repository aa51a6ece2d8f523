/*
 * Builds and draws plain text chat messages. getChatInfo creates an outgoing message from the
 * current user, and the two view methods inflate or reuse a row per side. They set the shared row
 * parts and hand the text to the adapter's textViewShowUrl. Right-side rows also show send status
 * and allow a resend when isSend is 2. The shared instance lives until clearInstance.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.viewholders.ChatHolder;
import co.welvonix.viewholders.ChatRightHolder;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.TextResendClickListener;

public class ChatText extends ChatBase {
	private static ChatText instance;
	
	private ChatText() {
		
	}
	
	/**
	 * One instance is built under double-checked locking. Once it exists, arguments on later calls
	 * have no effect.
	 */
	public static ChatText getInstance(BaseActivity mActivity, ChatAdapter adapter) {
		if (instance == null) {
			synchronized (ChatText.class) {
				if (instance == null) {
					instance = new ChatText();
					ChatBase.init(instance, mActivity, adapter);
				}
			}
		}
		return instance;
	}

	@Override
	public View getChatLeftView(ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		LeftTextHolder holder = null;
		// The row is inflated again when none is given or when the recycled holder sets
		// needInflate. Otherwise the tagged holder is reused.
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_left_text, parent, false);
			holder = new LeftTextHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LeftTextHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		// The adapter fills the text, passing 0 here where the right-side view passes 1.
		adapter.textViewShowUrl(holder.text_content, info, 0, convertView,
				position);
		return convertView;
	}

	@Override
	public View getChatRightView(ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		RightTextHolder holder = null;
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_right_text, parent, false);
			holder = new RightTextHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RightTextHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		setLoadingStatus(info.isSend, holder.image_not_send,
				holder.image_sending);
		// Only isSend 2 gets a resend listener. Other values clear the listener so a recycled row
		// cannot keep a stale resend from an earlier message.
		if (info.isSend == 2) {
			holder.layout_content
					.setOnClickListener(new TextResendClickListener(
							ChatText.this, convertView, position));
		} else {
			holder.layout_content.setOnClickListener(null);
		}
		adapter.textViewShowUrl(holder.text_content, info, 1, convertView,
				position);
		return convertView;
	}

	@Override
	public void clearInstance() {
		instance = null;
	}
	
	/**
	 * isSend starts at 1 and the current user is both sender and host. The time is in seconds with
	 * a fraction, so 1200 ms gives 1.2.
	 */
	public ChatInfo getChatInfo(String content, String toAvatar, String toUid) {
		NewUser userInfo = mActivity.getMyInfo();
		ChatInfo info0 = new ChatInfo();
		info0.msgType = 1;
		info0.type = ChatAdapter.RIGHT_TEXT;
		info0.content = content;
		info0.createTime = System.currentTimeMillis() / 1000.0;
		info0.isSend = 1;
		info0.fromAvatar = userInfo.pic; // 自己头像
		info0.toAvatar = toAvatar; // 对方头像
		info0.fromUid = userInfo.uid;
		info0.toUid = toUid;
		info0.hostUid = userInfo.uid;
		return info0;
	}

	/**
	 * Unlike the other chat holders, this holder and its field are public, so code outside this
	 * class can read text_content.
	 */
	public class LeftTextHolder extends ChatHolder {

		public LeftTextHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.text_content)
		public EmojiconTextView text_content;

	}

	public class RightTextHolder extends ChatRightHolder {

		public RightTextHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.text_content)
		public EmojiconTextView text_content;
	}
}
