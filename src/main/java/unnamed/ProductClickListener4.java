package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import co.welvonix.view.RefundProductView;
import co.welvonix.view.RefundProductView$$ViewBinder;

/**
 * Butter Knife click binding of RefundProductView: forwards the row click to checkChange, which toggles the product's selection.
 */
public class ProductClickListener4 extends DebouncingOnClickListener {
    final RefundProductView$$ViewBinder binder;
    final RefundProductView view;

    public ProductClickListener4(RefundProductView$$ViewBinder binder, RefundProductView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // This is reached through Butter Knife's debouncing, so a quick second tap does not toggle
        // the selection back.
        view.checkChange(v);
    }
}
