/*
 * Watches one refund reason box: after each edit it writes the text length into the row's counter
 * through a string resource and, if a listener is set, reports the row position and the full text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.view.RefundReasonProductView;
import co.welvonix.welvonix.R;

/**
 * Shows the length of the typed refund reason and reports the reason with the row's position.
 */
public class ReasonTextWatcher implements TextWatcher {

    final RefundReasonProductView view;
    /**
     * Fixed when the watcher is made, so it must match the row the box belongs to.
     */
    final int position;

    public ReasonTextWatcher(RefundReasonProductView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        view.textLength.setText(view.getResources().getString(R.string.refund_reason_length, s.length()));
        if (RefundReasonProductView.listenerOf(view) != null) {
            RefundReasonProductView.listenerOf(view).onReasonChange(position, s.toString());
        }
    }
}
