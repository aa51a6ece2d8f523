/*
 * Click listener for one pet row on the brand detail screen. Each tap opens that pet's profile by
 * pet_id and then sends a fixed analytics event.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FoodBrandPetClickListener implements View.OnClickListener {

    final FoodBrandDetailActivity activity;
    /**
     * The pet is captured when the row is built, so each row needs its own listener.
     */
    final NewPet pet;

    public FoodBrandPetClickListener(FoodBrandDetailActivity activity, NewPet pet) {
        this.activity = activity;
        this.pet = pet;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startPetProfileActivity(activity.mActivity, pet.pet_id);
        Utils.reportEventToUmeng("主粮界面：点击进入宠物profile的数量");
    }
}
