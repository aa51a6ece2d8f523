/*
 * Click handler that opens the adoption edit screen for the adapter's pet only when the current
 * user has a bound phone. Otherwise it asks the user to bind one through a dialog of type 3.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptEditClickListener2 implements View.OnClickListener {
    final PetProfileAdapter adapter;

    public PetAdoptEditClickListener2(PetProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A phoneid counts as bound only when it passes Utils.isStringNotNull and is not "0". For
        // example, both "0" and a missing value lead to the dialog.
        String phoneId = PetProfileAdapter.getActivity(this.adapter).getMyInfo().phoneid;
        if (Utils.isStringNotNull(phoneId) && !phoneId.equals("0")) {
            ActivityUtils.startPetAdoptEditActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter), 1);
        } else {
            // OpenSettingOnConfirmListener receives this listener so it can reach the adapter. A
            // new dialog is built on every refused click.
            new WelvonixDialog(PetProfileAdapter.getActivity(this.adapter), R.string.need_bind_phone, 3, new OpenSettingOnConfirmListener(this)).showDialog();
        }

    }
}
