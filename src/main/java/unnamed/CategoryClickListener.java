/*
 * Click listener that fixes a category row's state at creation (selected flag, container layout,
 * label, index, item view and child) and passes all of it, plus the clicked view, to
 * CategoryUtil.dispatchChosenItemClick on each click.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.utils.CategoryUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CategoryClickListener implements View.OnClickListener {
  private final CategoryUtil util;
  /**
   * The selected value is fixed when the listener is built; if the row's selection changes later,
   * a new listener must be set, or the dispatcher receives the old value.
   */
  private final boolean selected;
  private final LinearLayout layout;
  private final TextView label;
  /**
   * The index is passed through unchecked; any range rules are left to dispatchChosenItemClick.
   */
  private final int index;
  private final View itemView;
  private final ProductCategoryChild child;

  private CategoryClickListener(CategoryUtil util, boolean selected, LinearLayout layout, TextView label, int index, View itemView, ProductCategoryChild child) {
    this.util = util;
    this.selected = selected;
    this.layout = layout;
    this.label = label;
    this.index = index;
    this.itemView = itemView;
    this.child = child;
  }

  public static View.OnClickListener create(CategoryUtil util, boolean selected, LinearLayout layout, TextView label, int index, View itemView, ProductCategoryChild child) {
    return new CategoryClickListener(util, selected, layout, label, index, itemView, child);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The argument order must match dispatchChosenItemClick's parameters; the clicked view comes
    // last and may differ from itemView.
    CategoryUtil.dispatchChosenItemClick(util, selected, layout, label, index, itemView, child, view);
  }
}
