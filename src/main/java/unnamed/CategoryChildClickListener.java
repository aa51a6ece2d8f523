/*
 * Click listener that binds one ProductCategoryChild to a CategoryUtil and forwards each click to
 * CategoryUtil.dispatchScrollItemClick, together with that child and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.utils.CategoryUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CategoryChildClickListener implements View.OnClickListener {
  private final CategoryUtil util;
  private final ProductCategoryChild child;

  private CategoryChildClickListener(CategoryUtil util, ProductCategoryChild child) {
    this.util = util;
    this.child = child;
  }

  /**
   * The child is fixed at creation, so each category child needs its own listener.
   */
  public static View.OnClickListener create(CategoryUtil util, ProductCategoryChild child) {
    return new CategoryChildClickListener(util, child);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // VdsAgent is given the click before CategoryUtil handles it.
    VdsAgent.onClick(this, view);
    CategoryUtil.dispatchScrollItemClick(util, child, view);
  }
}
