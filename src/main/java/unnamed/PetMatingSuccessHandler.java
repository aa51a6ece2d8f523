/*
 * Callback for saving a pet's mating settings. On success it confirms with a toast and copies the
 * new need_mating value into the application's cached pet list. If mating is now needed, it then
 * offers the share popup. Failure only hides the dialog.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class PetMatingSuccessHandler implements WelvonixHttpHandler {
	final PetMatingEditActivity activity;

	public PetMatingSuccessHandler(PetMatingEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		Toast toast = Toast.makeText(activity.context, R.string.update_pet_success, Toast.LENGTH_SHORT);
		// toast display goes through the GrowingIO agent
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
		List<NewPet> myPets = activity.getWelvonixApplication().getMyPets();
		int i;
		// Only the first cached pet whose id equals the edited pet's id is updated; if none
		// matches, the cache is left as is.
		for (i = 0; i < myPets.size(); i++) {
			if (myPets.get(i).pet_id.equals(activity.pet.pet_id)) {
				NewPet pet_i = myPets.get(i);
				pet_i.need_mating = PetMatingEditActivity.getMating(activity).need_mating;
				myPets.set(i, pet_i);
				break;
			}
		}
		// Any nonzero need_mating value leads to the share popup; zero skips it.
		if (PetMatingEditActivity.getMating(activity).need_mating != 0) {
			PetMatingEditActivity.showSharePopup(activity);
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
		activity.hideMyDialog();
	}

}
