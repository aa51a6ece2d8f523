/*
 * Click listener for one entry of AddPetSuccessActivity's list. It is bound to an index into the
 * activity's selection-flag list and to that entry's check image, and each click toggles the flag
 * and shows or hides the image to match.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddPetCheckboxToggleListener implements View.OnClickListener {
    final AddPetSuccessActivity activity;
    final int index;
    final ImageView checkBox;

    public AddPetCheckboxToggleListener(AddPetSuccessActivity activity, int index, ImageView checkBox) {
        this.activity = activity;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // flip the selection flag of this pet between 0 and 1
        AddPetSuccessActivity.getSelectedFlags(activity).set(index, 1 - AddPetSuccessActivity.getSelectedFlags(activity).get(index));
        // Flag 0 hides the image with GONE, so it takes no space, and flag 1 shows it; for
        // example, a flag of 1 becomes 0 and the image disappears.
        if(AddPetSuccessActivity.getSelectedFlags(activity).get(index) == 0) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
