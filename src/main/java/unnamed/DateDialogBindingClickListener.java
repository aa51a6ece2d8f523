/*
 * Bridges a bound view's clicks to ChooseDateDialog.onClick. It uses the debouncing base class, so
 * repeated clicks that arrive before the base class re-enables clicking are dropped before doClick
 * runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import co.welvonix.welvonix.ChooseDateDialog;
import co.welvonix.welvonix.ChooseDateDialog$$ViewBinder;

public class DateDialogBindingClickListener extends DebouncingOnClickListener {
    final ChooseDateDialog$$ViewBinder binder;
    final ChooseDateDialog dialog;

    public DateDialogBindingClickListener(ChooseDateDialog$$ViewBinder chooseDateDialog$$ViewBinder, ChooseDateDialog dialog) {
        super();
        // The binder is stored but not read in this class.
        this.binder = chooseDateDialog$$ViewBinder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
