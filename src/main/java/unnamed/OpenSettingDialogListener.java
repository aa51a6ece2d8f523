/*
 * Dialog callback for the pet profile activity that opens SettingActivity when a dialog of type 2
 * is confirmed.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class OpenSettingDialogListener implements WelvonixDialogClickListener {

   final PetProfileActivity activity;

   public OpenSettingDialogListener(PetProfileActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onConfirmClick(int dialogType) {
      // Only type 2 acts, so dialogs of other types can share this listener without opening
      // settings. Cancel is ignored.
      if(dialogType == 2) {
         ActivityUtils.startActivity(this.activity.mActivity, SettingActivity.class);
      }

   }

   @Override
   public void onCancelClick(int dialogType) {
   }
}
