/*
 * Click listener for the refund-record screen. It holds an EditText and a TextView for
 * RefundRecordActivity, and on each click it hands them, with the clicked view, to
 * handleEditClick. The constructor is private, so create is the only way to build one.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退货记录界面相关
 */
public final class RefundEditClickListener implements View.OnClickListener {
    private final RefundRecordActivity activity;
    private final EditText editText;
    private final TextView textView;

    private RefundEditClickListener(RefundRecordActivity activity, EditText editText, TextView textView) {
        this.activity = activity;
        this.editText = editText;
        this.textView = textView;
    }

    /**
     * Returns the listener typed as View.OnClickListener. Its captured views are fixed for its
     * lifetime.
     */
    public static View.OnClickListener create(RefundRecordActivity activity, EditText editText, TextView textView) {
        return new RefundEditClickListener(activity, editText, textView);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is notified before the activity handler runs.
        VdsAgent.onClick(this, view);
        RefundRecordActivity.handleEditClick(activity, editText, textView, view);
    }
}
