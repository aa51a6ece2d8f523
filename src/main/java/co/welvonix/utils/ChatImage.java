/*
 * Renders image chat messages as list rows and builds outgoing image messages. One lazily created
 * shared instance, handed the activity and adapter through ChatBase.init, serves both sides: each
 * getChat*View reuses or inflates a row, fills the common fields with setCommonChatView, then asks
 * the adapter to load the image. The right-side row also shows send status and, for any isSend
 * other than 0, installs a resend click listener. clearInstance drops the instance so the next
 * getInstance call builds a new one with fresh arguments.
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

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ImageResendClickListener;

public class ChatImage extends ChatBase {

	private static ChatImage instance;
	
	private ChatImage(){
		
	}
	
	/**
	 * Later calls return the existing instance and ignore their arguments, so a new activity or
	 * adapter takes effect only after clearInstance.
	 */
	public static ChatImage getInstance(BaseActivity mActivity, ChatAdapter adapter){
		if (instance == null){
			synchronized (ChatImage.class) {
				if (instance == null){
					instance = new ChatImage();
					init(instance, mActivity, adapter);
				}
			}
		}
		return instance;
	}
	
	
	
	@Override
	public View getChatLeftView(final ChatInfo mChatInfo, View convertView, ViewGroup parent, double lastMessageTime, int position) {
		LeftImageHolder holder;
		// A recycled row is reused unless its holder has needInflate set; in that case a fresh
		// layout and holder replace it. The cast expects every recycled tag to be a ChatHolder.
		if(convertView == null || ((ChatHolder)convertView.getTag()).needInflate){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_image, parent, false);
			holder = new LeftImageHolder(convertView);
			convertView.setTag(holder);
		}else{
			// Assumes the adapter passes back only rows of this left image type.
			holder = (LeftImageHolder) convertView.getTag();
		}
		setCommonChatView(holder, mChatInfo, lastMessageTime);
		adapter.loadImage(mChatInfo.content, holder.image_content,position,true);
		return convertView;
	}

	@Override
	public View getChatRightView(final ChatInfo mChatInfo, View convertView, ViewGroup parent,
			double lastMessageTime, final int position) {
		RightImageHolder holder;
		if(convertView == null || ((ChatHolder)convertView.getTag()).needInflate){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_image, parent, false);
			holder = new RightImageHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (RightImageHolder) convertView.getTag();
		}
		setCommonChatView(holder, mChatInfo, lastMessageTime);
		setLoadingStatus(mChatInfo.isSend, holder.image_not_send, holder.image_sending);
		// With isSend 0 the listener is removed so a recycled row keeps no old resend handler, and
		// the image loads with true; any other value loads with false and makes a tap start
		// ImageResendClickListener with this row and position.
		if (mChatInfo.isSend == 0) {
			holder.image_content.setOnClickListener(null);
			adapter.loadImage(mChatInfo.content, holder.image_content,position,true);
		} else {
			adapter.loadImage(mChatInfo.content, holder.image_content,position,false);
			holder.image_content.setOnClickListener(new ImageResendClickListener(this,convertView,position));
		}
		return convertView;
	}

	
	@Override
	public void clearInstance() {
		// Only resets the static field; the next getInstance rebuilds and re-inits.
		instance = null;
	}

	
	/**
	 * Builds a right-side image message from the current user's profile, with isSend set to 1 so
	 * its row goes through the resend branch until the value changes.
	 */
	public ChatInfo getChatInfo(String imageUri, String toAvatar, String toUid){
		NewUser myInfo = mActivity.getMyInfo();
		ChatInfo mChatInfo = new ChatInfo();
		mChatInfo.msgType = 2;
		mChatInfo.type = ChatAdapter.RIGHT_IMAGE;

		// Seconds as a double, e.g. 1500 ms gives 1.5.
		mChatInfo.createTime = System.currentTimeMillis() / 1000.0;
		mChatInfo.content = imageUri;
		mChatInfo.isSend = 1;
		mChatInfo.fromAvatar = myInfo.pic;
		mChatInfo.toAvatar = toAvatar;
		mChatInfo.fromUid = myInfo.uid;
		mChatInfo.toUid = toUid;
		mChatInfo.hostUid = myInfo.uid;
		return mChatInfo;
	}
	
	/**
	 * Inner holder for left rows; its constructor binds image_content from the inflated row.
	 */
	public class LeftImageHolder extends ChatHolder{
		@Bind(R.id.image_content) public SimpleDraweeView image_content;

		public LeftImageHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	public class RightImageHolder extends ChatRightHolder {
		@Bind(R.id.image_content) public SimpleDraweeView image_content;

		public RightImageHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
