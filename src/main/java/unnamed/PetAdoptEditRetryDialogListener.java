package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.square.PetAdoptEditActivity;

/**
 * Confirming the load-failure dialog requests the adoption info again. Cancelling leaves the
 * screen as it is.
 */
class PetAdoptEditRetryDialogListener implements WelvonixDialogClickListener {
	final PetAdoptEditInfoHandler parent;

	PetAdoptEditRetryDialogListener(PetAdoptEditInfoHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirmClick(int type) {
		PetAdoptEditActivity.loadAdoptInfo(parent.activity);
	}

	@Override
	public void onCancelClick(int type) {

	}
}
