package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.welvonix.home.mall.order.OrderCancelActivity;

/**
 * A typed cancel reason clears the preset choice, so the typed text is what gets sent.
 */
public class OrderCancelTextWatcher implements TextWatcher {
    final OrderCancelActivity activity;

    public OrderCancelTextWatcher(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only typing clears the preset. Emptying the field again leaves things as they are, and
        // the preset is not restored.
        if (s.length() != 0) {
            activity.resetView();
        }
    }
}
