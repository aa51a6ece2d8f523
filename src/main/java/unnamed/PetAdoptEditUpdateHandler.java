/*
 * Handles the reply to an adoption-edit update, and either outcome hides the progress dialog. On
 * success it shows a toast, copies the edited need_adopt flag into the application's cached pet
 * list, and opens the share popup when need_adopt is nonzero.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetAdoptEditActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class PetAdoptEditUpdateHandler implements WelvonixHttpHandler{
	final PetAdoptEditActivity activity;
	public PetAdoptEditUpdateHandler(PetAdoptEditActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		Toast toast = Toast.makeText(activity.context, R.string.update_pet_success, Toast.LENGTH_SHORT);
		VdsAgent.showToast(toast);
		//更新MyPet的数据结构
		List<NewPet> pets = activity.getWelvonixApplication().getMyPets();
		// Linear search matching on pet_id with equals; it stops at the first match, and a pet
		// missing from the cache leaves the list unchanged.
		for (int i = 0; i < pets.size(); i++) {
			if (pets.get(i).pet_id.equals(activity.pet.pet_id)) {
				NewPet pet = pets.get(i);
				pet.need_adopt = PetAdoptEditActivity.getAdopt(activity).need_adopt;
				pets.set(i, pet);
				break;
			}
		}
		//取决于免费领养按钮状态
		if(PetAdoptEditActivity.getAdopt(activity).need_adopt!=0){
			PetAdoptEditActivity.showSharePopupFor(activity);
		}
	}
	@Override
	public void onFailure(int responseCode, String errorResponse) {
		activity.hideMyDialog();
	}
}
