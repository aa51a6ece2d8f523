/*
 * Dispatches taps on the mating detail screen by view id. The pet-info row opens the pet's
 * profile. The commit row branches on whether the pet belongs to the current user: the owner can
 * edit the listing, and anyone else starts a chat with the pet's owner.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetMatingDetailActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetMatingDetailClickListener implements View.OnClickListener{
	final PetMatingDetailActivity activity;
	public PetMatingDetailClickListener(PetMatingDetailActivity activity){
		this.activity=activity;
	}
	
	@Instrumented
  @Override
	public void onClick(View v) {
    VdsAgent.onClick(this, v);
		switch(v.getId()){
		case R.id.layout_petinfo://宠物信息
			ActivityUtils.startPetProfileActivity(activity.mActivity,activity.pet.pet_id);
			break;
		case R.id.layout_commit://去勾搭
			// Editing the user's own pet needs a phone: phoneid must pass isStringNotNull and
			// differ from "0", otherwise a dialog of type 3 is shown, and its confirm opens
			// settings.
			if(PetMatingDetailActivity.isOwnPet(activity)){
				String phone=activity.mActivity.getMyInfo().phoneid;
				if(Utils.isStringNotNull(phone)&&!phone.equals("0"))
				{
					ActivityUtils.startPetMatingEditActivity(activity.mActivity, activity.pet,1);
				}else{
					WelvonixDialog dialog=new WelvonixDialog(activity.mActivity,R.string.need_bind_phone,3,new PetMatingDetailPhoneBindDialogListener(this));
					dialog.showDialog();
				}
			}else{
				// For another user's pet, opens a chat using the pet's uid, avatar and user name,
				// then records an analytics event.
				ActivityUtils.startChatActivity(activity.mActivity, activity.pet.uid, activity.pet.user_pic, activity.pet.user_name);
				Utils.reportEventToUmeng("脱单详情页：点击去勾搭的数量");
			}
			break;
		}
	}
}
