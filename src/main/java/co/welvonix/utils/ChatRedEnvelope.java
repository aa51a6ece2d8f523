/*
 * Builds and draws red-envelope chat messages carrying a title, description, banner and link URL.
 * getChatPetInfo packs the four values, getChatInfo makes an outgoing ChatInfo from the current
 * user, and getChatRedEnvelopeJsonObject writes them back out under matching keys. The view
 * methods inflate or reuse a row per side, show title, description and banner, and attach click
 * listeners built with this instance. Opening an envelope shows its URL in the in-app web view.
 * The single shared instance lives until clearInstance.
 */
package co.welvonix.utils;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatPetInfo;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.viewholders.ChatHolder;
import co.welvonix.viewholders.ChatRightHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RedEnvelopeActionClickListener;
import unnamed.RedEnvelopeSecondaryClickListener;
import unnamed.RedEnvelopeResendClickListener;

public class ChatRedEnvelope extends ChatBase {
	private static ChatRedEnvelope instance;
	
	private ChatRedEnvelope() {
		
	}
	
	/**
	 * Double-checked locking builds one instance. Once it exists, the activity and adapter passed
	 * in are ignored until clearInstance resets it.
	 */
	public static ChatRedEnvelope getInstance(BaseActivity mActivity,
			ChatAdapter adapter) {
		if (instance == null) {
			synchronized (ChatRedEnvelope.class) {
				if (instance == null) {
					instance = new ChatRedEnvelope();
					ChatBase.init(instance, mActivity, adapter);
				}
			}
		}
		return instance;
	}

	public ChatPetInfo getChatPetInfo(String title, String desc, String banner,
			String url) {
		ChatPetInfo chatPetInfo = new ChatPetInfo();
		chatPetInfo.kChatLogInfoKeyRedEnvelopeTitle = title;
		chatPetInfo.kChatLogInfoKeyRedEnvelopeDesc = desc;
		chatPetInfo.kChatLogInfoKeyRedEnvelopeBanner = banner;
		chatPetInfo.kChatLogInfoKeyRedEnvelopeUrl = url;
		return chatPetInfo;
	}

	/**
	 * The message type is 10, isSend starts at 1, and the sender and host are the current user.
	 * The content is fixed text rather than the envelope title.
	 */
	public ChatInfo getChatInfo(ChatPetInfo chatPetInfo,
			String toAvatar, String toUid) {
		NewUser userInfo = mActivity.getMyInfo();
		ChatInfo info0 = new ChatInfo();
		info0.msgType = 10;
		info0.type = ChatAdapter.RIGHT_RED_ENVELOPE;
		// Seconds with a fractional part, so 2500 ms becomes 2.5.
		info0.createTime = System.currentTimeMillis() / 1000.0; // 发送时间
		info0.redEnvelopeTitle = chatPetInfo.kChatLogInfoKeyRedEnvelopeTitle; // 红包title
		info0.redEnvelopeDesc = chatPetInfo.kChatLogInfoKeyRedEnvelopeDesc; // 红包desc
		info0.redEnvelopeBanner = chatPetInfo.kChatLogInfoKeyRedEnvelopeBanner; // 红包banner
		info0.redEnvelopeUrl = chatPetInfo.kChatLogInfoKeyRedEnvelopeUrl; // 红包url
		info0.isSend = 1;
		info0.fromAvatar = userInfo.pic; // 发送人头像
		info0.toAvatar = toAvatar; // 接受人头像
		info0.fromUid = userInfo.uid; // 发送id
		info0.toUid = toUid; // 接受id
		info0.content = "[汪汪红包]"; // 聊天内容
		info0.hostUid = userInfo.uid; // 房主id
		return info0;
	}
	
	/**
	 * Mirrors getChatPetInfo's four keys. A JSONException is only printed, and under Android's
	 * org.json a null field omits its key.
	 */
	public JSONObject getChatRedEnvelopeJsonObject(ChatInfo mInfo) {
		JSONObject object = new JSONObject();
		try {
			object.put("kChatLogInfoKeyRedEnvelopeTitle", mInfo.redEnvelopeTitle);
			object.put("kChatLogInfoKeyRedEnvelopeDesc", mInfo.redEnvelopeDesc);
			object.put("kChatLogInfoKeyRedEnvelopeBanner", mInfo.redEnvelopeBanner);
			object.put("kChatLogInfoKeyRedEnvelopeUrl", mInfo.redEnvelopeUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public View getChatLeftView(ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		LeftRedEnvelopeHolder holder = null;
		// A row is reused only when its tag holder does not set needInflate. The cast below then
		// expects a LeftRedEnvelopeHolder tag.
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_left_red_envelope, parent, false);
			holder = new LeftRedEnvelopeHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LeftRedEnvelopeHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		holder.text_title.setText(info.redEnvelopeTitle);
		holder.text_desc.setText(info.redEnvelopeDesc);
		// The listener is reset on every bind so a recycled row opens this message's envelope. The
		// banner loads from redEnvelopeBanner plus /CenterSquare200x200.
		holder.layout_content
				.setOnClickListener(RedEnvelopeActionClickListener.create(
						ChatRedEnvelope.this, info));
		((SimpleDraweeView) holder.image_banner).setImageURI(Uri
				.parse(info.redEnvelopeBanner + "/CenterSquare200x200"));
		return convertView;
	}

	private void openRedEnvelopeUrlFromLeft(ChatInfo mInfo, View v) {
		// An empty string is passed as the web view's second argument.
		ActivityUtils.startWelvonixWebViewActivity(mInfo.redEnvelopeUrl, "", mActivity);
	}

	@Override
	public View getChatRightView(final ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		RightRedEnvelopeHolder holder = null;
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_right_red_envelope, parent, false);
			holder = new RightRedEnvelopeHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RightRedEnvelopeHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		holder.text_title.setText(info.redEnvelopeTitle);
		holder.text_desc.setText(info.redEnvelopeDesc);
		holder.layout_content
				.setOnClickListener(RedEnvelopeSecondaryClickListener
						.create(ChatRedEnvelope.this, info));
		((SimpleDraweeView) holder.image_banner).setImageURI(Uri
				.parse(info.redEnvelopeBanner + "/CenterSquare200x200"));
		setLoadingStatus(info.isSend, holder.image_not_send,
				holder.image_sending);
		// A nonzero isSend swaps the open listener above for a resend listener tied to this row's
		// view and list position. The 1 set by getChatInfo counts as nonzero.
		if (info.isSend != 0) {
			holder.layout_content
					.setOnClickListener(new RedEnvelopeResendClickListener(
							ChatRedEnvelope.this, convertView, position));
		}
		return convertView;
	}
	
	private void openRedEnvelopeUrl(ChatInfo mInfo, View v) {
		ActivityUtils.startWelvonixWebViewActivity(mInfo.redEnvelopeUrl, "", mActivity);
	}

	/**
	 * Clearing lets the next getInstance build a new instance with the current activity and
	 * adapter.
	 */
	@Override
	public void clearInstance() {
		instance = null;
	}
	
	class LeftRedEnvelopeHolder extends ChatHolder {

		public LeftRedEnvelopeHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
		@Bind(R.id.image_banner)
		ImageView image_banner;
		@Bind(R.id.text_title)
		EmojiconTextView text_title;
		@Bind(R.id.text_desc)
		EmojiconTextView text_desc;
	}
	
	class RightRedEnvelopeHolder extends ChatRightHolder {

		public RightRedEnvelopeHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
		@Bind(R.id.image_banner)
		ImageView image_banner;
		@Bind(R.id.text_title)
		EmojiconTextView text_title;
		@Bind(R.id.text_desc)
		EmojiconTextView text_desc;
	}
	
	/**
	 * Static bridges to the private openers. Left and right both open the envelope URL in the web
	 * view.
	 */
	public static void handleLeftClick(ChatRedEnvelope chatRedEnvelope,
			ChatInfo info, View v) {
		chatRedEnvelope.openRedEnvelopeUrlFromLeft(info, v);
	}
	
	public static void handleRightClick(ChatRedEnvelope chatRedEnvelope,
			ChatInfo info, View v) {
		chatRedEnvelope.openRedEnvelopeUrl(info, v);
	}
}
