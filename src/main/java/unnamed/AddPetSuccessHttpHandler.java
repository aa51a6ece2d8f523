/*
 * Fills AddPetSuccessActivity once the recommended-pets response arrives. It decodes a NewPetList,
 * adds one view per pet to the pet layout with a selection flag of 1, and appends the pets to the
 * activity's list. The user's token then decides whether the share checkbox and text are shown
 * (source type 1) or hidden (0). Finally it shows the commit button and wires the checkbox, the
 * commit button and the action-bar text to three listeners that reach the activity back through
 * this handler.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;

public class AddPetSuccessHttpHandler implements WelvonixHttpHandler {
    final AddPetSuccessActivity activity;

    public AddPetSuccessHttpHandler(AddPetSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        this.activity.hideMyDialog();
        NewPetList recommendPetList = this.activity.decodeJson(NewPetList.class, content);
        for (int i = 0; i < recommendPetList.pet_list.size(); i ++) {
            AddPetSuccessActivity.getPetLayout(this.activity).addView(AddPetSuccessActivity.callCreatePetView(this.activity, recommendPetList.pet_list.get(i), i));
            // Every pet starts selected: three pets append three 1 flags, one for each index i
            // passed to callCreatePetView.
            AddPetSuccessActivity.getSelectedFlags(this.activity).add(1);
        }
        AddPetSuccessActivity.getRecommendPets(this.activity).addAll(recommendPetList.pet_list);
        NewUser userInfo = this.activity.getMyInfo();
        // A non-empty token selects source type 1, which AddPetSuccessFinishHandler later reads to
        // decide between sharing and finishing.
        if (userInfo.token != null && !TextUtils.isEmpty(userInfo.token)) {
            AddPetSuccessActivity.setSourceType(this.activity, 1);
            AddPetSuccessActivity.getCheckImage(this.activity).setVisibility(View.VISIBLE);
            AddPetSuccessActivity.getShareText(this.activity).setVisibility(View.VISIBLE);
            if (AddPetSuccessActivity.getPet(this.activity).name != null && !TextUtils.isEmpty(AddPetSuccessActivity.getPet(this.activity).name)) {
                AddPetSuccessActivity.getShareText(this.activity).setText("分享" + AddPetSuccessActivity.getPet(this.activity).name + "到微博，获得更多赞");
            }
            AddPetSuccessActivity.getCheckImage(this.activity).setOnClickListener(new AddPetSuccessToggleListener(this));
        } else {
            AddPetSuccessActivity.setSourceType(this.activity, 0);
            AddPetSuccessActivity.getCheckImage(this.activity).setVisibility(View.GONE);
            AddPetSuccessActivity.getShareText(this.activity).setVisibility(View.GONE);
        }
        AddPetSuccessActivity.getCommitButton(this.activity).setVisibility(View.VISIBLE);
        AddPetSuccessActivity.getCommitButton(this.activity).setOnClickListener(new AddPetSuccessSubmitListener(this));
        this.activity.actionbar_text.setOnClickListener(new AddPetSuccessBackListener(this));
    }

    @Override
    public void onFailure(int code, String content) {
        this.activity.hideMyDialog();
    }
}
