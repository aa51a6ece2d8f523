/*
 * HTTP callback that fills SelectPetActivity with the user's pets. On success it decodes a
 * NewPetList, stores the response and its pet_list, toggles the no-pet layout, adds an add-pet
 * footer when isMySelf holds, and then sets a new PetAdapter on the list. Row taps go to
 * PetItemClickListener2 and footer taps go to AddPetClickListener2; both read activity and userId
 * back from this handler. A failure only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.SelectPetActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;

public class PetListHandler2 implements WelvonixHttpHandler {

    final SelectPetActivity activity;
    final String userId;

    public PetListHandler2(SelectPetActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        SelectPetActivity.setPetListResponse(activity, Utils.decodeJson(NewPetList.class, response));

        SelectPetActivity.setPets(activity, SelectPetActivity.getPetListResponse(activity).pet_list);
        // An empty list shows the no-pet layout and sets no row click listener.
        if (SelectPetActivity.getPets(activity).size() == 0) {
            SelectPetActivity.getNoPetLayout(activity).setVisibility(View.VISIBLE);
        } else {
            SelectPetActivity.getNoPetLayout(activity).setVisibility(View.GONE);
            SelectPetActivity.getPetListView(activity).setOnItemClickListener(new PetItemClickListener2(this));
        }

        if (SelectPetActivity.isMySelf(activity)) {
            // The footer is inflated with the list as its parent but not attached to it, so
            // addFooterView is what adds it; this also happens before setAdapter below, which is
            // the order older ListView versions need for footers.
            SelectPetActivity.setDialogView(activity, activity.getLayoutInflater().inflate(R.layout.list_choose_pet_footer,
                    SelectPetActivity.getPetListView(activity), false));
            SelectPetActivity.getPetListView(activity).addFooterView(SelectPetActivity.getDialogView(activity));
            SelectPetActivity.setPetsLayout(activity, (LinearLayout) SelectPetActivity.getDialogView(activity).findViewById(R.id.choose_add_pet));
            SelectPetActivity.getPetsLayout(activity).setOnClickListener(new AddPetClickListener2(this));
        }

        SelectPetActivity.setAdapter(activity, activity.new PetAdapter());
        SelectPetActivity.getPetListView(activity).setAdapter(SelectPetActivity.getAdapter(activity));
    }

    @Override
    public void onFailure(int httpStatusCode, String errMsg) {
        // The toast says that loading the pet list failed.
        Toast toast = Toast.makeText(SelectPetActivity.getContext(activity), "获取宠物列表失败", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

}
