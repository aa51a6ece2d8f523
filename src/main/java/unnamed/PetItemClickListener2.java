/*
 * Handles a tap on a pet row in SelectPetActivity. It moves the check mark to the tapped row,
 * records the selection, and returns an OK result before finishing. The result carries the row
 * index, the pet's pet_id, the user id from the outer handler and the pet list as JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.httpmodule.bean.PetDetail;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.SelectPetActivity;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PetItemClickListener2 implements AdapterView.OnItemClickListener {

    final PetListHandler2 outer;

    PetItemClickListener2(PetListHandler2 outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        //hide all selected
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            // The loop covers children 0 to getChildCount() - 2, so the last visible child is not
            // visited; a child without image_check is passed over.
            View child = parent.getChildAt(i);
            View selectImage = child.findViewById(R.id.image_check);
            if (selectImage != null) {
                selectImage.setVisibility(View.GONE);
            }
        }
        // show selected only.
        view.findViewById(R.id.image_check).setVisibility(View.VISIBLE);
        // The same position indexes the pets list below, e.g. the third row gives index 2 and
        // getPets().get(2).pet_id.
        SelectPetActivity.setSelectedPetId(outer.activity, position);

        Intent data = new Intent();
        data.putExtra("choosePetId", position);
        data.putExtra("choosePetID", SelectPetActivity.getPets(outer.activity).get(position).pet_id);
        data.putExtra("choosePetUId", outer.userId);
        PetDetail petDetail = new PetDetail();
        // Only pet_list is set on this new PetDetail before Gson serializes it.
        petDetail.pet_list = SelectPetActivity.getPets(outer.activity);
        Gson gson = new Gson();
        // pass the pet list back as json
        String petDetailStr = gson.toJson(petDetail);
        data.putExtra("petDetailStr", petDetailStr);
        // The result is set before finish so that it is delivered to the calling activity.
        outer.activity.setResult(Activity.RESULT_OK, data);
        outer.activity.finish();
    }

}
