package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.view.RefundProductView;

/**
 * Keeps a typed refund count within 1..product.count and reports the money change of each new
 * count.
 */
public class NumTextWatcher implements TextWatcher {

    final RefundProductView view;

    public NumTextWatcher(RefundProductView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone until a number is typed.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Product product = RefundProductView.productOf(view);
        // Needs digits only: parseInt throws on anything else, including values above
        // Integer.MAX_VALUE.
        int num = Integer.parseInt(s.toString());
        // Setting the text fires this watcher again with the corrected count.
        if (num > product.count) {
            view.editNum.setText(String.valueOf(product.count));
        } else if (num < 1) {
            view.editNum.setText("1");
        } else {
            // Only an in-range count is reported. A corrected count reports on re-entry; for
            // example, with count 5, typing 9 sets 5, then notifies once.
            RefundProductView.notifyChange(view);
        }
    }
}
