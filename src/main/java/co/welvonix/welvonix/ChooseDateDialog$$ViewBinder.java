/*
 * Binds the three NumberPicker wheels and two buttons of ChooseDateDialog's layout into its
 * fields. It fails through ButterKnife when an id is missing or its view has another type. Both
 * buttons also get a click listener built from this binder and the target. unbind nulls the five
 * fields again.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.DateDialogBindingClickListener;
import unnamed.DateDialogSecondClickListener;

public class ChooseDateDialog$$ViewBinder<T extends ChooseDateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted description names the field in ButterKnife's error when the view cannot be found
    // or cast.
    view = finder.findRequiredView(source, R.id.year, "field 'mYearPicker'");
    target.mYearPicker = finder.<NumberPicker>castView(view, R.id.year, "field 'mYearPicker'");
    view = finder.findRequiredView(source, R.id.month, "field 'mMonthPicker'");
    target.mMonthPicker = finder.<NumberPicker>castView(view, R.id.month, "field 'mMonthPicker'");
    view = finder.findRequiredView(source, R.id.day, "field 'mDayPicker'");
    target.mDayPicker = finder.<NumberPicker>castView(view, R.id.day, "field 'mDayPicker'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onClick'");
    target.buttonCancel = finder.<Button>castView(view, R.id.button_cancel, "field 'buttonCancel'");
    view.setOnClickListener(new DateDialogBindingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = finder.<Button>castView(view, R.id.button_confirm, "field 'buttonConfirm'");
    view.setOnClickListener(new DateDialogSecondClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mYearPicker = null;
    target.mMonthPicker = null;
    target.mDayPicker = null;
    target.buttonCancel = null;
    target.buttonConfirm = null;
  }
}
