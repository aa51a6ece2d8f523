/*
 * Answers the empty-brand dialog raised by the list handler. Confirming closes the brand list
 * screen, reached through the handler's activity field, and cancelling does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;

class FoodBrandEmptyDialogListener implements WelvonixDialogClickListener {

    final FoodBrandListHandler handler;

    FoodBrandEmptyDialogListener(FoodBrandListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirmClick(int requestCode) {
        handler.activity.finish();
    }

    @Override
    public void onCancelClick(int requestCode) {

    }
}
