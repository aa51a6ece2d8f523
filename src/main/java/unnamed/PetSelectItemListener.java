/*
 * Returns the tapped pet to the activity that started ChatSelectPetActivity. The pet's age,
 * species, pet_id, name, gender and pic are put into a result Intent, the result is set to
 * RESULT_OK, and the screen closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.chat.ChatSelectPetActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetSelectItemListener implements AdapterView.OnItemClickListener {

    final ChatSelectPetActivity activity;

    public PetSelectItemListener(ChatSelectPetActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent();
        // position indexes the activity's pet list directly, so the rows shown must follow the
        // same order as getPets.
        intent.putExtra("petAge", ChatSelectPetActivity.getPets(activity).get(position).age);
        intent.putExtra("petSpecies", ChatSelectPetActivity.getPets(activity).get(position).species);
        intent.putExtra("petId", ChatSelectPetActivity.getPets(activity).get(position).pet_id);
        intent.putExtra("petName", ChatSelectPetActivity.getPets(activity).get(position).name);
        intent.putExtra("petGender", ChatSelectPetActivity.getPets(activity).get(position).gender);
        intent.putExtra("petAvatarUrl", ChatSelectPetActivity.getPets(activity).get(position).pic);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
