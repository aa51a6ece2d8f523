/*
 * Click listener for items in the share popup. It logs the clicked view's tag, passes the click to
 * the popup's item listener, then dismisses the popup.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.WelvonixLog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SharePopupClickListener2 implements View.OnClickListener {

    final SelectSharePopupWindow popupWindow;

    public SharePopupClickListener2(SelectSharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        WelvonixLog.d("click : " + v.getTag());
        // The click is forwarded before dismiss, so the item handler runs while the popup is still
        // showing.
        SelectSharePopupWindow.getItemClickListener(popupWindow).onClick(v);
        popupWindow.dismiss();
    }
}
