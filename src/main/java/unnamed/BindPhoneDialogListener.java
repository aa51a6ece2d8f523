/*
 * Dialog callback that PetMatingEditClickListener2 uses when the user has no bound phone.
 * Confirming opens SettingActivity from the adapter's activity, and cancelling does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

class BindPhoneDialogListener implements WelvonixDialogClickListener {

   /**
    * Owning click listener, kept only so its adapter, and through it the activity, can be reached.
    */
   final PetMatingEditClickListener2 parent;


   BindPhoneDialogListener(PetMatingEditClickListener2 parent) {
      this.parent = parent;
   }


   @Override
   public void onConfirmClick(int dialogType) {
      ActivityUtils.startActivity(PetProfileAdapter.getActivity(this.parent.adapter), SettingActivity.class);
   }

   @Override
   public void onCancelClick(int dialogType) {
   }
}
