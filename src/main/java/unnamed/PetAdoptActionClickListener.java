/*
 * Handles the action buttons on the adoption detail screen, chosen by view id.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptActionClickListener implements View.OnClickListener {
	final PetAdoptDetailActivity activity;
	public PetAdoptActionClickListener(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.layout_commit:
				// On their own pet, users edit the listing, but only with a bound phone; on other
				// pets, the button opens a chat with the poster.
				if (PetAdoptDetailActivity.isOwnPet(activity)) {
					String phoneid = activity.mActivity.getMyInfo().phoneid;
					// The phone counts as unbound when phoneid is empty or null as judged by
					// Utils.isStringNotNull, or when it equals "0".
					if (!Utils.isStringNotNull(phoneid)
							|| phoneid.equals("0")) {
						// Dialog type 3 asks the user to bind a phone; confirming opens settings
						// via PetAdoptPhoneBindDialogListener.
						WelvonixDialog resetDialog = new WelvonixDialog(
								activity.mActivity,
								R.string.need_bind_phone,
								3,
								new PetAdoptPhoneBindDialogListener(this));
						resetDialog.showDialog();
					} else {
						ActivityUtils.startPetAdoptEditActivity(
								activity.mActivity, activity.pet, 1);
					}
				} else {
					// The chat is seeded with the poster's uid, picture and name, all taken from
					// the shown pet.
					ActivityUtils.startChatActivity(activity.mActivity,
							activity.pet.uid, activity.pet.user_pic,
							activity.pet.user_name);
					Utils.reportEventToUmeng("领养详情页：点击去领养的数量");
				}
				break;
			case R.id.layout_petinfo:
				ActivityUtils.startPetProfileActivity(activity.mActivity,
						activity.pet.pet_id);
				break;
			// Clicks from any other view id are ignored.
			default:
				break;
		}
	}
}
