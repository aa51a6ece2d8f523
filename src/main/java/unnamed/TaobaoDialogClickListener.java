/*
 * Acts on the buttons of a dialog for WelvonixTaobaoHelper. Cancel reports failure to the helper's
 * handler when one is set. Confirm picks an action from the dialog type.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.WelvonixTaobaoHelper;

public class TaobaoDialogClickListener implements WelvonixDialogClickListener {

    final WelvonixTaobaoHelper helper;

    public TaobaoDialogClickListener(WelvonixTaobaoHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onCancelClick(int type) {
        if(WelvonixTaobaoHelper.getHandler(this.helper) != null) {
            WelvonixTaobaoHelper.getHandler(this.helper).onFailure();
        }
    }

    @Override
    public void onConfirmClick(int type) {
        // Types 7 and 8 both request login, passing the type through unchanged. Type 9 requests
        // binding. Any other type does nothing.
        if(type == 7) {
            WelvonixTaobaoHelper.requestLoginTaobao(this.helper, 7);
        }
        else if(type == 8) {
            WelvonixTaobaoHelper.requestLoginTaobao(this.helper, 8);
        }
        else if(type == 9) {
            WelvonixTaobaoHelper.requestBindTaobaoName(this.helper);
        }
    }
}
