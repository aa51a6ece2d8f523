/*
 * Dialog callback that closes the pet profile screen on confirm, reaching the activity through the
 * response handler; cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;

class FinishDialogClickListener implements WelvonixDialogClickListener {

   final PetInfoResponseHandler profileHandler;


   FinishDialogClickListener(PetInfoResponseHandler profileHandler) {
      this.profileHandler = profileHandler;
   }


   @Override
   public void onConfirmClick(int dialogType) {
      this.profileHandler.activity.mActivity.finish();
   }

   @Override
   public void onCancelClick(int dialogType) {
   }
}
