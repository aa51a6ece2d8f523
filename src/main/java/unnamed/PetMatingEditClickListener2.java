/*
 * Click handler that opens the mating edit screen for the adapter's pet when the current user has
 * a bound phone. Otherwise it shows a bind-phone dialog whose confirm opens settings through
 * BindPhoneDialogListener.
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

public class PetMatingEditClickListener2 implements View.OnClickListener {

   final PetProfileAdapter adapter;

   public PetMatingEditClickListener2(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      String phoneId = PetProfileAdapter
              .getActivity(this.adapter).getMyInfo().phoneid;
      // Bound means the phoneid passes Utils.isStringNotNull and is not "0", so a phoneid of "0"
      // goes to the dialog just as a missing one does.
      if(Utils.isStringNotNull(phoneId) && !phoneId.equals("0")) {
         ActivityUtils.startPetMatingEditActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter), 1);
      } else {
         // A new dialog of type 3 is built on every refused click, and the listener gets this
         // instance so it can reach the adapter's activity.
         new WelvonixDialog(PetProfileAdapter.getActivity(this.adapter), R.string.need_bind_phone, 3, new BindPhoneDialogListener(this)).showDialog();
      }

   }
}
