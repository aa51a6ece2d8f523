package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import co.welvonix.view.RefundProductView;
import co.welvonix.view.RefundProductView$$ViewBinder;

/**
 * Butter Knife click binding of RefundProductView: forwards the plus button click to countPlus.
 */
public class PlusClickListener extends DebouncingOnClickListener {
    final RefundProductView$$ViewBinder binder;
    final RefundProductView view;

    public PlusClickListener(RefundProductView$$ViewBinder binder, RefundProductView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // This is reached through Butter Knife's debouncing, so a second click in the same frame
        // is dropped before countPlus.
        view.countPlus(v);
    }
}
