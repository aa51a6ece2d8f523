/*
 * Click listener for editing one refund package on the refund-record screen. It holds the package
 * along with that row's EditText, Button and TextView. On click it notifies VdsAgent, then
 * forwards all of them, plus the clicked view, to RefundRecordActivity.handlePackageEditClick. The
 * constructor is private, so create is the only way to build one.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.RefundPackage;
import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退货记录界面相关
 */
public final class RefundPackageEditClickListener implements View.OnClickListener {
    private final RefundRecordActivity activity;
    private final RefundPackage refundPackage;
    /**
     * The row's widgets are captured once, so the handler always acts on the views given to
     * create, not on views found through the clicked view.
     */
    private final EditText editText;
    private final Button button;
    private final TextView textView;

    private RefundPackageEditClickListener(RefundRecordActivity activity, RefundPackage refundPackage, EditText editText,
                                    Button button, TextView textView) {
        this.activity = activity;
        this.refundPackage = refundPackage;
        this.editText = editText;
        this.button = button;
        this.textView = textView;
    }

    public static View.OnClickListener create(RefundRecordActivity activity, RefundPackage refundPackage, EditText editText,
                                       Button button, TextView textView) {
        return new RefundPackageEditClickListener(activity, refundPackage, editText, button, textView);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Arguments keep the constructor's order, with the clicked view last.
        RefundRecordActivity.handlePackageEditClick(activity, refundPackage, editText, button, textView, view);
    }
}
