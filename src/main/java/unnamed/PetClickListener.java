/*
 * Opens the profile screen of one pet on click, using that pet's pet_id. The click is then logged
 * under an event name that depends on whose profile is shown. The pet is fixed at construction, so
 * one instance serves one pet.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.UserProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;
    final NewPet pet;

    public PetClickListener(UserProfileAdapter adapter, NewPet pet) {
        this.adapter = adapter;
        this.pet = pet;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only pet_id is taken from the NewPet, so pet must be non-null when the click arrives.
        ActivityUtils.startPetProfileActivity(UserProfileAdapter.getActivity(adapter), pet.pet_id);

        // isMyself on the adapter selects the own-profile event name; otherwise the other-user
        // profile event name is used.
        if (UserProfileAdapter.isMyself(adapter)) {
            Utils.reportEventToUmeng("个人页：点击宠物进入profile的数量");
        } else {
            Utils.reportEventToUmeng("他人资料：点击宠物进入profile的数量");
        }
    }

}
