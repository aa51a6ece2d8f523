/*
 * Loads the pet list for ChatSelectPetActivity. On success it replaces the activity's pets with
 * the decoded pet_list, shows the empty text only when that list has no items, and redraws the
 * adapter. On failure it leaves the screen unchanged.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.welvonix.chat.ChatSelectPetActivity;
import co.welvonix.utils.Utils;

public class PetListResponseHandler implements WelvonixHttpHandler {

    final ChatSelectPetActivity activity;

    public PetListResponseHandler(ChatSelectPetActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onSuccess(String response) {
        NewPetList petList = Utils.decodeJson(NewPetList.class, response);
        ChatSelectPetActivity.setPets(activity, petList.pet_list);
        // The size is read back through getPets after setPets, so the visibility check reflects
        // the list just stored.
        if (ChatSelectPetActivity.getPets(activity).size() == 0) {
            ChatSelectPetActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
        } else {
            ChatSelectPetActivity.getEmptyTextView(activity).setVisibility(View.GONE);
        }
        ChatSelectPetActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String response) {
    }


}
