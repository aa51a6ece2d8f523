package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

/**
 * Shows the submit button of a refund package once an express number has been typed, and hides it
 * again when the field is cleared.
 */
public class RefundExpressTextWatcher implements TextWatcher {
    final RefundRecordActivity activity;
    final Button button;

    public RefundExpressTextWatcher(RefundRecordActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so spaces alone keep the button hidden; for example, " 12 " shows
        // it and "   " hides it.
        button.setVisibility(s.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
