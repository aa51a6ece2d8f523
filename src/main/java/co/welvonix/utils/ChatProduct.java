/*
 * Builds and draws product-share chat messages. getChatPetInfo packs a product id, banner and
 * title, getChatInfo turns them into an outgoing ChatInfo from the current user, and
 * getChatProductJsonObject writes the same three fields out as JSON. The two view methods inflate
 * or reuse a row per side, fill it through the holders and attach click listeners built with this
 * instance. One shared instance exists until clearInstance resets it.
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

import unnamed.ProductActionClickListener;
import unnamed.ProductSecondaryClickListener;
import unnamed.ProductResendClickListener;

public class ChatProduct extends ChatBase {
	private static ChatProduct instance;

	private ChatProduct() {

	}

	public static ChatProduct getInstance(BaseActivity mActivity,
			ChatAdapter adapter) {
		// Double-checked locking. The outer test skips the lock once the instance is built, and
		// the inner test stops two threads that both saw null from building two. Once an instance
		// exists, later calls ignore both arguments.
		if (instance == null) {
			synchronized (ChatProduct.class) {
				if (instance == null) {
					instance = new ChatProduct();
					ChatBase.init(instance, mActivity, adapter);
				}
			}
		}
		return instance;
	}

	public ChatPetInfo getChatPetInfo(String kChatLogInfoKeyProductID,
			String kChatLogInfoKeyProductBanner,
			String kChatLogInfoKeyProductTitle) {
		ChatPetInfo chatPetInfo = new ChatPetInfo();
		chatPetInfo.kChatLogInfoKeyProductBanner = kChatLogInfoKeyProductBanner;
		chatPetInfo.kChatLogInfoKeyProductTitle = kChatLogInfoKeyProductTitle;
		chatPetInfo.kChatLogInfoKeyProductID = kChatLogInfoKeyProductID;
		return chatPetInfo;
	}

	/**
	 * Sender and host uid come from getMyInfo, and isSend starts at 1. The content is a fixed
	 * placeholder text, not the product data.
	 */
	public ChatInfo getChatInfo(ChatPetInfo chatPetInfo, String toAvatar,
			String toUid) {
		NewUser userInfo = mActivity.getMyInfo();
		ChatInfo info0 = new ChatInfo();
		info0.msgType = 8;
		info0.type = ChatAdapter.RIGHT_PRODUCT;
		// The time is in seconds as a double and keeps the milliseconds: 1500 ms becomes 1.5.
		info0.createTime = System.currentTimeMillis() / 1000.0; // 发送时间
		info0.productId = chatPetInfo.kChatLogInfoKeyProductID; // 商品id
		info0.productBanner = chatPetInfo.kChatLogInfoKeyProductBanner; // 商品banner
		info0.productTitle = chatPetInfo.kChatLogInfoKeyProductTitle; // 标题
		info0.isSend = 1;
		info0.fromAvatar = userInfo.pic; // 发送人头像
		info0.toAvatar = toAvatar; // 接受人头像
		info0.fromUid = userInfo.uid; // 发送id
		info0.toUid = toUid; // 接受id
		info0.content = "[商品分享]"; // 聊天内容
		info0.hostUid = userInfo.uid; // 房主id
		return info0;
	}

	@Override
	public View getChatLeftView(ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		LeftProductHolder holder = null;
		// A fresh row is inflated when nothing can be reused or when the recycled holder sets
		// needInflate. Otherwise the holder stored in the tag is reused, which assumes the tag is
		// this left product type.
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater()
					.inflate(R.layout.list_chat_left_product, parent, false);
			holder = new LeftProductHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LeftProductHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		holder.text_title.setText(info.productTitle);
		// A new listener is set on every bind so a recycled row does not keep the previous
		// message's target. The banner URI is productBanner with /CenterSquare200x200 appended, so
		// b/p becomes b/p/CenterSquare200x200.
		holder.layout_content
				.setOnClickListener(ProductActionClickListener.create(
						ChatProduct.this, info));
		((SimpleDraweeView) holder.image_banner).setImageURI(Uri
				.parse(info.productBanner + "/CenterSquare200x200"));
		return convertView;
	}

	private void openProductActivityFromLeft(ChatInfo mInfo, View v) {
		ActivityUtils.startProductActivity(mActivity, mInfo.productId, false);
	}

	@Override
	public View getChatRightView(final ChatInfo info, View convertView,
			ViewGroup parent, double previousTime, final int position) {
		RightProductHolder holder;
		if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_right_product, parent, false);
			holder = new RightProductHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RightProductHolder) convertView.getTag();
		}
		setCommonChatView(holder, info, previousTime);
		holder.text_title.setText(info.productTitle);
		holder.layout_content
				.setOnClickListener(ProductSecondaryClickListener
						.create(ChatProduct.this, info));
		((SimpleDraweeView) holder.image_banner).setImageURI(Uri
				.parse(info.productBanner + "/CenterSquare200x200"));
		setLoadingStatus(info.isSend, holder.image_not_send,
				holder.image_sending);
		// Any nonzero isSend, including the 1 that getChatInfo sets, replaces the listener above
		// with a resend listener for this row and position.
		if (info.isSend != 0) {
			holder.layout_content
					.setOnClickListener(new ProductResendClickListener(
							ChatProduct.this, convertView, position));
		}
		return convertView;
	}

	private void openProductActivity(ChatInfo mInfo, View v) {
		ActivityUtils.startProductActivity(mActivity, mInfo.productId, false);
	}

	/**
	 * Uses the same key names as the ChatPetInfo fields. A JSONException is only printed, and with
	 * Android's org.json a null field just leaves its key out.
	 */
	public JSONObject getChatProductJsonObject(ChatInfo info) {
		JSONObject object = new JSONObject();
		try {
			object.put("kChatLogInfoKeyProductID", info.productId);
			object.put("kChatLogInfoKeyProductBanner",
					info.productBanner);
			object.put("kChatLogInfoKeyProductTitle", info.productTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Drops the shared instance so the next getInstance builds a new one with a new activity and
	 * adapter.
	 */
	@Override
	public void clearInstance() {
		instance = null;
	}

	class RightProductHolder extends ChatRightHolder {

		public RightProductHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.text_title)
		EmojiconTextView text_title;
		@Bind(R.id.image_banner)
		ImageView image_banner;
	}

	class LeftProductHolder extends ChatHolder {

		public LeftProductHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.text_title)
		EmojiconTextView text_title;
		@Bind(R.id.image_banner)
		ImageView image_banner;
	}


	/**
	 * These static entry points reach the private openers from outside. Both sides open the same
	 * product screen for info.productId.
	 */
	public static void handleLeftClick(ChatProduct chatProduct, ChatInfo info, View v) {
		chatProduct.openProductActivityFromLeft(info, v);
	}

	public static void handleRightClick(ChatProduct chatProduct, ChatInfo info, View v) {
		chatProduct.openProductActivity(info, v);
	}
}
