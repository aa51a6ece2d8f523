/*
 * Callback of the load-failure dialog, reaching the activity through its owning info handler; it
 * ignores titleId, and cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;

class PetMatingEditRetryDialogListener implements WelvonixDialogClickListener{
	final PetMatingEditInfoHandler owner;
	PetMatingEditRetryDialogListener(PetMatingEditInfoHandler owner){
		this.owner=owner;
	}
	@Override
	public void onConfirmClick(int titleId) {
		// Retry requests the mating info again.
		PetMatingEditActivity.loadMatingInfo(owner.activity);
	}

	@Override
	public void onCancelClick(int titleId) {
		
	}
	
}
