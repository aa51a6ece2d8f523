/*
 * Callback for one refund-record submission. On success it closes the dialog, disables the row's
 * EditText, hides the Button and shows the TextView. It then records key and value in the
 * activity's submitted records and shows the submit-ok toast. On failure only the dialog is
 * closed, so the row stays editable and can be submitted again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public class RefundSubmitSuccessHandler implements WelvonixHttpHandler {
    final RefundRecordActivity activity;
    final EditText editText;
    final Button button;
    final TextView textView;
    /**
     * key and value are written into the submitted records only after a successful reply.
     */
    final String key;
    final String value;

    public RefundSubmitSuccessHandler(RefundRecordActivity activity, EditText editText, Button button, TextView textView, String key, String value) {
        this.activity = activity;
        this.editText = editText;
        this.button = button;
        this.textView = textView;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();
        // Disabling the field and hiding the button removes this row's input and submit control
        // once the server accepts it.
        editText.setEnabled(false);
        button.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // Recorded after the row's widgets change, on the activity's shared submitted-records
        // object.
        RefundRecordActivity.getSubmittedRecords(activity).put(key, value);
        Toast toast = Toast.makeText(activity.mActivity, activity.getString(R.string.refund_submit_ok), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    @Override
    public void onFailure(int status_code, String content) {
        activity.hideMyDialog();
    }
}
