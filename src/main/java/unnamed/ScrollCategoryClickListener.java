/*
 * Adapts the category scroller's item click to the mall fragment, passing the chosen child
 * category to the fragment's static handler.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.welvonix.home.MallFragment;
import co.welvonix.utils.CategoryUtil;

/**
 * Lambda replacement: MallFragment::runScrollCategoryClick
 */
public final class ScrollCategoryClickListener implements CategoryUtil.OnScrollItemClickListener{
    private final MallFragment fragment;

    private ScrollCategoryClickListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public static CategoryUtil.OnScrollItemClickListener create(MallFragment fragment) {
        return new ScrollCategoryClickListener(fragment);
    }

    @Override
    public void onClick(ProductCategoryChild selectedItem) {
        // This is not a View click, so no VdsAgent hook runs; the item is passed as given.
        MallFragment.runScrollCategoryClick(fragment, selectedItem);
    }
}
