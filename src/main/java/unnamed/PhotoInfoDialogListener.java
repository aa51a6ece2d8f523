/*
 * Callbacks for the dialog shown when PhotoInfoHandler gets error -106: confirm finishes the host
 * activity, and cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;

class PhotoInfoDialogListener implements WelvonixDialogClickListener {

  final PhotoInfoHandler infoHandler;

  PhotoInfoDialogListener(PhotoInfoHandler infoHandler) {
    this.infoHandler = infoHandler;
  }

  @Override
  public void onConfirmClick(int id) {
    // The dialog id is ignored; any confirm closes the activity.
    infoHandler.fragment.mActivity.finish();
  }

  @Override
  public void onCancelClick(int id) {
  }
}
