/*
 * Click handler for a pet detail row. It serializes the detail to JSON with Gson and calls
 * startUploadPetChooseActivity with the detail's uid, that JSON, and whether that uid equals the
 * uid from the activity's getMyInfo.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.PetDetail;
import co.welvonix.welvonix.post.ChoosePetFragment;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetDetailClickListener implements View.OnClickListener {
    final ChoosePetFragment fragment;
    final PetDetail detail;

    public PetDetailClickListener(ChoosePetFragment choosePetFragment,
            PetDetail mDetail) {
        fragment = choosePetFragment;
        detail = mDetail;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        String results = new Gson().toJson(detail);
        NewUser myInfo = fragment.mActivity.getMyInfo();
        // detail.uid must not be null, since equals is called on it; the two branches differ only
        // in the final boolean.
        if (detail.uid.equals(myInfo.uid))
            fragment.startUploadPetChooseActivity(detail.uid, results, true);
        else
            fragment.startUploadPetChooseActivity(detail.uid, results,
                    false);
    }

}
