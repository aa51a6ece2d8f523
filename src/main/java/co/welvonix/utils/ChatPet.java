/*
 * Renders pet-card chat messages as list rows and converts pet data between ChatPetInfo, ChatInfo
 * and JSON. A single lazily built instance, given the activity and adapter through ChatBase.init,
 * fills each row: common fields via setCommonChatView, then name, age, species and a gender
 * background from Utils helpers, then the avatar through the adapter. Left rows open the pet
 * profile on click; right rows also show send status and, by isSend, either open the profile or
 * resend. For an outgoing message getChatPetInfo feeds getChatInfo, and getChatPetJsonObject turns
 * a ChatInfo's pet fields into JSON.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import unnamed.PetProfileClickListener;
import unnamed.PetProfileOpenListener;
import unnamed.PetResendClickListener;

public class ChatPet extends ChatBase {

	private static ChatPet instance;
	
	private ChatPet() {

	}

	/**
	 * Once set, later calls return the same object and ignore their arguments; clearInstance is
	 * needed before a new activity or adapter can be used.
	 */
	public static ChatPet getInstance(BaseActivity mActivity, ChatAdapter adapter) {
		if (instance == null) {
			synchronized (ChatPet.class) {
				if (instance == null) {
					instance = new ChatPet();
					init(instance, mActivity, adapter);
				}
			}
		}
		return instance;
	}

	@Override
	public View getChatLeftView(ChatInfo mChatInfo, View convertView,
			ViewGroup parent, double lastMessageTime, final int position) {
		LeftPetHolder holder;
		// A recycled row is kept unless its ChatHolder tag has needInflate set; the cast expects
		// every recycled tag to be a ChatHolder.
		if (convertView == null
				|| ((ChatHolder) (convertView.getTag())).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_left_pet, parent, false);
			holder = new LeftPetHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Assumes only left pet rows are recycled into this method.
			holder = (LeftPetHolder) convertView.getTag();
		}
		setCommonChatView(holder, mChatInfo, lastMessageTime);
		holder.text_pet_name.setText(mChatInfo.petName);
		holder.text_pet_age.setText(Utils.getAgeText(mChatInfo.petAge));
		holder.text_pet_species.setText(Utils
				.getWelvonixSpecies(mChatInfo.petSpeicesId));
		// The boolean gender becomes 1 for true and 0 for false, the int form getPetGenderImage
		// takes.
		int gender = mChatInfo.petGender ? 1 : 0;
		holder.layout_gender_species.setBackgroundResource(Utils
				.getPetGenderImage(gender));
		// A new listener is set on each call, so a recycled row always opens the profile of the
		// message it now shows.
		holder.layout_content.setOnClickListener(new PetProfileClickListener(this,mChatInfo));
		adapter.loadPet(mChatInfo.petImage, holder.image_pet_avatar,true);
		return convertView;
	}

	@Override
	public View getChatRightView(final ChatInfo mChatInfo, View convertView,
			ViewGroup parent, double lastMessageTime, final int position) {
		RightPetHolder holder;
		if (convertView == null
				|| ((ChatHolder) (convertView.getTag())).needInflate) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.list_chat_right_pet, parent, false);
			holder = new RightPetHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RightPetHolder) convertView.getTag();
		}
		// Unlike the left side, the right row also calls setLoadingStatus with the send-status
		// views from ChatRightHolder.
		setCommonChatView(holder, mChatInfo, lastMessageTime);
		holder.text_pet_name.setText(mChatInfo.petName);
		holder.text_pet_age.setText(Utils.getAgeText(mChatInfo.petAge));
		holder.text_pet_species.setText(Utils
				.getWelvonixSpecies(mChatInfo.petSpeicesId));
		int gender = mChatInfo.petGender ? 1 : 0;
		holder.layout_gender_species.setBackgroundResource(Utils
				.getPetGenderImage(gender));
		setLoadingStatus(mChatInfo.isSend, holder.image_not_send, holder.image_sending);
		// With isSend 0 the avatar loads with true and a click opens the pet profile; any other
		// value loads with false and a click resends using this row and position.
		if (mChatInfo.isSend == 0) {
			adapter.loadPet(mChatInfo.petImage, holder.image_pet_avatar, true);
			holder.layout_content.setOnClickListener(new PetProfileOpenListener(this,mChatInfo));
		} else {
			adapter.loadPet(mChatInfo.petImage, holder.image_pet_avatar, false);
			holder.layout_content.setOnClickListener(new PetResendClickListener(this,convertView,position));
		}
		return convertView;
	}

	
	@Override
	public void clearInstance() {
		instance = null;
	}

	/**
	 * Package-private holder for left pet rows; the constructor binds the five views from the
	 * inflated row, so it must get a view from list_chat_left_pet.
	 */
	class LeftPetHolder extends ChatHolder {
		@Bind(R.id.image_pet_avatar)
		SimpleDraweeView image_pet_avatar;
		@Bind(R.id.text_pet_name)
		EmojiconTextView text_pet_name;
		@Bind(R.id.text_pet_species)
		TextView text_pet_species;
		@Bind(R.id.layout_gender_species)
		LinearLayout layout_gender_species;
		@Bind(R.id.text_pet_age)
		TextView text_pet_age;

		public LeftPetHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Right pet row holder; its constructor binds the same five views from a list_chat_right_pet
	 * row.
	 */
	class RightPetHolder extends ChatRightHolder {
		@Bind(R.id.image_pet_avatar)
		SimpleDraweeView image_pet_avatar;
		@Bind(R.id.text_pet_name)
		EmojiconTextView text_pet_name;
		@Bind(R.id.text_pet_species)
		TextView text_pet_species;
		@Bind(R.id.layout_gender_species)
		LinearLayout layout_gender_species;
		@Bind(R.id.text_pet_age)
		TextView text_pet_age;

		public RightPetHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Builds an outgoing pet message: pet fields are copied from the ChatPetInfo, sender avatar
	 * and uid come from the current user, and isSend is 1 so the row shows the resend path.
	 */
	public ChatInfo getChatInfo(ChatPetInfo mChatPetInfo, String petAvatar,
			String uid) {
		NewUser mNewUser = mActivity.getMyInfo();
		ChatInfo mChatInfo = new ChatInfo();
		mChatInfo.msgType = 4;
		mChatInfo.type = ChatAdapter.RIGHT_PET;

		// Creation time in seconds as a double, e.g. 2500 ms yields 2.5.
		mChatInfo.createTime = System.currentTimeMillis() / 1000.0;
		mChatInfo.petAge = mChatPetInfo.kChatLogInfoKeyPetAge;
		mChatInfo.petSpeicesId = mChatPetInfo.kChatLogInfoKeyPetSpecies;
		mChatInfo.petId = mChatPetInfo.kChatLogInfoKeyPetId;
		mChatInfo.petName = mChatPetInfo.kChatLogInfoKeyPetName;
		mChatInfo.petGender = mChatPetInfo.kChatLogInfoKeyPetGender;
		mChatInfo.petImage = mChatPetInfo.kChatLogInfoKeyPetAvatarUrl;
		mChatInfo.isSend = 1;
		mChatInfo.fromAvatar = mNewUser.pic;
		mChatInfo.toAvatar = petAvatar;
		mChatInfo.fromUid = mNewUser.uid;
		mChatInfo.toUid = uid;
		// Fixed placeholder text as content, since the pet data travels in the pet fields.
		mChatInfo.content = "[萌宠]";
		mChatInfo.hostUid = mNewUser.uid;
		return mChatInfo;
	}

	/**
	 * Copies the six arguments into a new ChatPetInfo without checks; getChatInfo reads these same
	 * six fields.
	 */
	public ChatPetInfo getChatPetInfo(int kChatLogInfoKeyPetAge,
			int kChatLogInfoKeyPetSpecies, String kChatLogInfoKeyPetId,
			String kChatLogInfoKeyPetName, boolean kChatLogInfoKeyPetGender,
			String kChatLogInfoKeyPetAvatarUrl) {
		ChatPetInfo mChatPetInfo = new ChatPetInfo();
		mChatPetInfo.kChatLogInfoKeyPetAge = kChatLogInfoKeyPetAge;
		mChatPetInfo.kChatLogInfoKeyPetSpecies = kChatLogInfoKeyPetSpecies;
		mChatPetInfo.kChatLogInfoKeyPetId = kChatLogInfoKeyPetId;
		mChatPetInfo.kChatLogInfoKeyPetName = kChatLogInfoKeyPetName;
		mChatPetInfo.kChatLogInfoKeyPetGender = kChatLogInfoKeyPetGender;
		mChatPetInfo.kChatLogInfoKeyPetAvatarUrl = kChatLogInfoKeyPetAvatarUrl;
		return mChatPetInfo;
	}
	
	/**
	 * Writes the pet fields of a ChatInfo under the same kChatLogInfoKey names ChatPetInfo uses; a
	 * null String value leaves that key absent.
	 */
	public JSONObject getChatPetJsonObject(ChatInfo mChatInfo){
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("kChatLogInfoKeyPetAge", mChatInfo.petAge);
			jsObj.put("kChatLogInfoKeyPetSpecies", mChatInfo.petSpeicesId);
			jsObj.put("kChatLogInfoKeyPetAvatarUrl", mChatInfo.petImage);
			jsObj.put("kChatLogInfoKeyPetGender", mChatInfo.petGender);
			jsObj.put("kChatLogInfoKeyPetId", mChatInfo.petId);
			jsObj.put("kChatLogInfoKeyPetName", mChatInfo.petName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObj;
	}
	
}
